/*
 * Plugin entry point that wires the config, the Damaged listener and the shared stand list
 * together. The constructor stores the instance in a static field that the nested API reads.
 * onEnable writes the default config and registers the listener only when enabled.plugin_enabled
 * is true; otherwise it disables the plugin. onDisable removes every armor stand still tracked in
 * Creator.stands. The nested API class offers static wrappers around the Creator methods and the
 * words.list entry, and turns any thrown exception into a false result.
 */
package me.Fenrozo.ActionWords;

import java.util.ArrayList;

import me.Fenrozo.ActionWords.Listeners.Damaged;
import me.Fenrozo.ActionWords.Utilities.Creator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Assigned in the constructor, before onEnable runs; the API methods that touch the config
     * rely on it being set.
     */
    static Plugin plugin;

    public Main() {
        plugin = this;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        saveConfig();
        if (getConfig().getBoolean("enabled.plugin_enabled")) {
            PluginManager pm = this.getServer().getPluginManager();
            Damaged damaged = new Damaged();
            pm.registerEvents(damaged, this);
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[ActionWords]: " + "Thank you for using Nimbo's ActionWords!");
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[ActionWords]: " + "Plugin disabled in ActionWords config.yml! [Disabling Plugin!]");
            // Disabling here means the listener is never registered and no words are spawned.
            this.setEnabled(false);
        }
    }

    @Override
    public void onDisable() {
        if (Creator.stands.size() != 0) {
            // The loop iterates over a copy because it removes from Creator.stands. Removing from
            // the list it is iterating would throw ConcurrentModificationException. Stands that
            // are no longer valid are still dropped from the list.
            for (ArmorStand stand :
                    new ArrayList<>(Creator.stands)) {
                if (stand.isValid()) {
                    stand.remove();
                }
                Creator.stands.remove(stand);
            }
        }
    }

    public static class API {

        /**
         * The result is true only when the Creator call finishes without throwing. For example, a
         * null location throws on getWorld() and returns false.
         */
        public static Boolean createAction(Location location, Boolean flash) {
            try {
                Creator.createFlash(location, flash);
                return true;
            } catch (Exception e){
                return false;
            }
        }

        public static Boolean createActionCustomName(Location location, Boolean flash, String Name) {
            try {
                Creator.createFlashCustomName(location, flash, Name);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public static Boolean createActionCustomTimer(Location location, Boolean flash, Integer time) {
            try {
                Creator.createFlashCustomTimer(location, flash, time);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public static Boolean createActionCustomNT(Location location, Boolean flash, String Name, Integer time) {
            try {
                Creator.createFlashCustomNT(location, flash, Name, time);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public static Boolean addCustomName(String Name) {
            try {
                // Assumes words.list is stored as an ArrayList; any other type fails the cast, and
                // a missing key makes add throw, so both return false. The list is changed only in
                // the in-memory config, since no saveConfig call is made here.
                ArrayList<String> strings = (ArrayList<String>) plugin.getConfig().get("words.list");
                strings.add(Name);
                plugin.getConfig().set("words.list", strings);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public static Boolean removeCustomName(String Name) {
            try {
                ArrayList<String> strings = (ArrayList<String>) plugin.getConfig().get("words.list");
                // A name that is absent still returns true. List.remove(Object) drops only the
                // first occurrence of a duplicate.
                if (strings.contains(Name)) {
                    strings.remove(Name);
                }
                plugin.getConfig().set("words.list", strings);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

}
