/*
 * Bukkit entry point that registers the damage listener only when enabled.plugin_enabled is true,
 * and otherwise turns itself off. On shutdown it removes every floating name stand still tracked
 * in Creator.stands. The nested API class lets other plugins spawn floating words or edit the
 * configured word list; each call reports failure as false instead of throwing.
 */
package me.Fenrozo.ActionWords;

import java.util.ArrayList;

import me.Fenrozo.ActionWords.Listeners.Damaged;
import me.Fenrozo.ActionWords.Utilities.Creator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	@Override
	public void onEnable(){
		// saveDefaultConfig writes the bundled config.yml only if none exists yet; the flag check
		// below relies on the config it loads.
		saveDefaultConfig();
		saveConfig();
		if(getConfig().getBoolean("enabled.plugin_enabled")) {
			PluginManager pm = getServer().getPluginManager();
			Damaged damaged = new Damaged();
			
			pm.registerEvents(damaged, this);
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ActionWords]: Thank you for using Fenrozo's ActionWords!");
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[ActionWords]: Plugin disabled in ActionWords config.yml! [Disabling Plugin!]");
			// Turning the plugin off from inside onEnable triggers onDisable, which finds no
			// stands yet because no listener was registered.
			setEnabled(false);
		}
	
	}
	@Override
	public void onDisable(){
		if(Creator.stands.size() != 0) {
			// The loop walks a copy because it removes from Creator.stands while iterating, and
			// removing from the list being iterated would throw ConcurrentModificationException.
			for(ArmorStand stand : new ArrayList<ArmorStand>(Creator.stands)) {
				if(stand.isValid()) {
					stand.remove();
				}
				Creator.stands.remove(stand);
			}
		}
	}
	/**
	 * Every method wraps one Creator call or a config edit, catches any Exception and answers true
	 * or false, so callers never see the exception itself.
	 */
	public static class API{
		public static Boolean createAction(Location location, Boolean flash, Boolean sound) {
			try {
				Creator.createFlash(location, flash, sound);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
		public static Boolean createActionCustomName(Location location, Boolean flash, String Name) {
			try {
				Creator.createFlashCustomName(location, flash, Name);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
		public static Boolean createActionCustomTimer(Location location, Boolean flash, Integer time) {
			try {
				Creator.createFlashCustomTimer(location, flash, time);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
		public static Boolean createActionCustomNTS(Location location, Boolean flash, String Name, Integer time, Sound sound) {
			try {
				Creator.createFlashCustomNTS(location, flash, Name, time, sound);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
		public static Boolean addCustomName(String Name) {
			try {
				// If the stored words.list value is not an ArrayList, the cast throws and the
				// method returns false. The edit is made only in memory; nothing here saves it to
				// disk, but createFlash reads words.list anew on each call, so the new word can be
				// chosen at once.
				ArrayList<String> strings = (ArrayList<String>) Main.getPlugin(Main.class).getConfig().get("words.list");
				strings.add(Name);
				Main.getPlugin(Main.class).getConfig().set("words.list", strings);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
		public static Boolean removeCustomName(String Name) {
			try {
				ArrayList<String> strings = (ArrayList<String>) Main.getPlugin(Main.class).getConfig().get("words.list");
				if(strings.contains(Name)) {
					// remove(Object) drops only the first match, so a word listed twice stays
					// once; a missing word leaves the list unchanged and still gives true.
					strings.remove(Name);
				}
				Main.getPlugin(Main.class).getConfig().set("words.list", strings);
				return true;
			} catch(Exception e) {
				return false;
			}
		}
	}
}
