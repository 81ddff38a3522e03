/*
 * On each entity-damages-entity event, rolls the configured percentage chance and then applies the
 * player-only filters to the damager and to the damaged entity. If the event passes, it asks
 * Creator to spawn a floating word next to the damaged entity.
 */
package me.Fenrozo.ActionWords.Listeners;

import me.Fenrozo.ActionWords.Main;
import me.Fenrozo.ActionWords.Utilities.Creator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class Damaged implements Listener {

    private Plugin plugin = Main.getPlugin(Main.class);

    /**
     * These four settings are read once, when the listener instance is built, so later config
     * changes do not reach an existing instance.
     */
    private Boolean byplayer = plugin.getConfig().getBoolean("enabled.by_players_only");
    private Boolean onplayer = plugin.getConfig().getBoolean("enabled.on_players_only");
    private Boolean flash = plugin.getConfig().getBoolean("enabled.flash_effect");
    private Integer chance = plugin.getConfig().getInt("words.chance");

    @EventHandler
    public void on_damage(EntityDamageByEntityEvent event) {
        // chance is configured as a percentage
        if (Creator.randomChance(chance / 100.0)) {
            // Each filter can only clear the flag, so with both enabled only a player hitting a
            // player passes. With both disabled, any entity pair passes once the chance roll
            // succeeds.
            Boolean canSend = true;
            if (byplayer) {
                if (!(event.getDamager() instanceof Player)) {
                    canSend = false;
                }
            }
            if (onplayer) {
                if (!(event.getEntity() instanceof Player)) {
                    canSend = false;
                }
            }
            if (canSend) {
                Creator.createFlash(event.getEntity().getLocation(), flash);
            }
        }
    }

}
