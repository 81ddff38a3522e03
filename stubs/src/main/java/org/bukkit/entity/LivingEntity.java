// Stand-in for a living entity, such as a zombie; the server's part of hits and deaths.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class LivingEntity extends Entity {

    private Player killer;

    public LivingEntity(Location location) {
        super(location);
    }

    public Player getKiller() {
        return killer;
    }

    public void damage(Entity damager) {
        Bukkit.getServer().getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, this));
    }

    /**
     * killer is the player who made the kill, or null; the entity leaves the world after the event.
     */
    public void die(Player killer) {
        this.killer = killer;
        Bukkit.getServer().getPluginManager().callEvent(new EntityDeathEvent(this));
        remove();
    }
}
