// Stand-in for an entity in the world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

    private final Location location;
    private boolean valid = true;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Takes the entity out of its world.
     */
    public void remove() {
        valid = false;
        location.getWorld().getEntities().remove(this);
    }
}
