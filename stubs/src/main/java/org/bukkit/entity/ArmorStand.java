// Stand-in for an armor stand: keeps its visibility and name; the other settings change nothing here.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A concrete class built directly here, unlike Bukkit, where ArmorStand is an interface the server
 * implements.
 */
public class ArmorStand extends LivingEntity {

    private boolean visible = true;
    private String customName;

    public ArmorStand(Location location) {
        super(location);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setGravity(boolean gravity) {
    }

    public void setMarker(boolean marker) {
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
    }
}
