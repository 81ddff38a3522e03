// Stand-in for an armor stand: keeps what is set on it.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {

    private boolean visible = true;
    private boolean invulnerable;
    private boolean gravity = true;
    private boolean marker;
    private String customName;
    private boolean customNameVisible;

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
        this.invulnerable = invulnerable;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }
}
