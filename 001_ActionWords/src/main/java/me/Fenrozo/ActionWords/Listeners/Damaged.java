/*
 * Decides, on each entity hit or death, whether to spawn a floating word at the victim through
 * Creator.createFlash. The switches and the chance are read from the plugin config once, when the
 * instance is built, so later config edits need a new instance to take effect. With
 * enabled.on_death_only set only deaths are handled, otherwise only hits; either way a random roll
 * and the optional player filters must pass first.
 */
package me.Fenrozo.ActionWords.Listeners;

import me.Fenrozo.ActionWords.Main;
import me.Fenrozo.ActionWords.Utilities.Creator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;

public class Damaged implements Listener {

	private Plugin plugin = Main.getPlugin(Main.class);
	/**
	 * Each of these fields is null-free only because Bukkit's getBoolean and getInt fall back to
	 * false and 0 for missing keys.
	 */
	private Boolean byplayer = plugin.getConfig().getBoolean("enabled.by_players_only");
	private Boolean onplayer = plugin.getConfig().getBoolean("enabled.on_players_only");
	private Boolean ondeath = plugin.getConfig().getBoolean("enabled.on_death_only");
	private Boolean flash = plugin.getConfig().getBoolean("enabled.flash_effect");
	private Boolean sound = plugin.getConfig().getBoolean("enabled.sound");
	private Integer chance = plugin.getConfig().getInt("words.chance");
	@EventHandler
	public void on_damage(EntityDamageByEntityEvent event) {
		if(!(ondeath)) {
			// words.chance is a percentage: a value of 30 becomes 0.3, which passes for 300 of the
			// 1000 possible rolls in randomChance.
			if(Creator.randomChance(chance / 100.0)) {
				Boolean canSend = true;
				if(byplayer) {
					if(!(event.getDamager() instanceof Player)) { 
						canSend = false; 
					}
				}
				if(onplayer) {
					if(!(event.getEntity() instanceof Player)) {
						canSend = false;
					}
				}
				if(canSend) {
					Creator.createFlash(event.getEntity().getLocation(), flash, sound);
				}
			}
		}
		
	}
	@EventHandler
	public void on_death(EntityDeathEvent event) {
		if(ondeath) {
			if(Creator.randomChance(chance / 100.0)) {
				Boolean canSend = true;
				if(byplayer) {
					// getKiller gives null when no player caused the death, and null fails
					// instanceof, so such deaths are skipped while byplayer is set.
					if(!(event.getEntity().getKiller() instanceof Player)) { 
						canSend = false; 
					}
				}
				if(onplayer) {
					if(!(event.getEntity() instanceof Player)) {
						canSend = false;
					}
				}
				if(canSend) {
					Creator.createFlash(event.getEntity().getLocation(), flash, sound);
				}
			}
		} 
	}
}
