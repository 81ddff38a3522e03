/*
 * Spawns invisible, invulnerable, gravity-free armor stands whose visible custom name shows a
 * word, optionally marked with a flash particle. Each stand is removed by a task scheduled a
 * number of seconds later. Every stand is added to the shared static stands list, which both that
 * task and Main.onDisable clear. The four create methods differ only in two ways: the name is
 * either built from config (colour, format flags, random words.list entry) or passed in, and the
 * lifetime comes either from words.seconds_active or from a parameter. Private helpers supply the
 * random list index and the spawn offset, and randomChance performs the percentage roll.
 */
package me.Fenrozo.ActionWords.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.Fenrozo.ActionWords.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Creator {

    /**
     * Mutated by the scheduled tasks and by onDisable; runTaskLater tasks run on the server's main
     * thread.
     */
    public static ArrayList<ArmorStand> stands = new ArrayList<>();
    private static Plugin plugin = Main.getPlugin(Main.class);

    public static void createFlash(Location loc, Boolean Flash) {
        // With radius 1.0 and minimum 1.0, randomLocation places the stand one block from the
        // origin along the x or z axis.
        ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1.0, 1.0), EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setInvulnerable(true);
        stand.setGravity(false);
        stand.setMarker(false);
        // words.color comes first, then the format codes, then a random entry of words.list, all in
        // '&' notation until translated below.
        String name = "";
        name = name.concat(plugin.getConfig().getString("words.color"));
        if (plugin.getConfig().getBoolean("words.magic")) {
            name = name.concat("&k");
        }
        if (plugin.getConfig().getBoolean("words.bold")) {
            name = name.concat("&l");
        }
        if (plugin.getConfig().getBoolean("words.underlined")) {
            name = name.concat("&n");
        }
        if (plugin.getConfig().getBoolean("words.striked")) {
            name = name.concat("&m");
        }
        if (plugin.getConfig().getBoolean("words.itallic")) {
            name = name.concat("&o");
        }
        // The index comes from randomFromList over the same list. For example, three entries give
        // an index of 0, 1 or 2, while an empty list makes get throw.
        name = name.concat((String) plugin.getConfig().getList("words.list").get(randomFromList(plugin.getConfig().getList("words.list"))));
        // Turns the '&' codes into section-sign formatting codes. For example, "&c&lPOW" shows as
        // red, bold POW.
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
        stand.setCustomNameVisible(true);
        if (Flash) {
            loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
        }
        stands.add(stand);
        // The lifetime in ticks is 20 times the seconds value, so seconds_active 3 gives 60 ticks.
        // The isValid check skips stands that are already gone, such as those removed by
        // onDisable.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (stands.contains(stand)) {
                    stands.remove(stand);
                }
                if (stand.isValid()) {
                    stand.remove();
                }
            }
        }.runTaskLater(plugin, 20 * plugin.getConfig().getInt("words.seconds_active"));
    }

    public static void createFlashCustomName(Location loc, Boolean Flash, String Name) {
        ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1.0, 1.0), EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setInvulnerable(true);
        stand.setGravity(false);
        stand.setMarker(false);
        // The caller's name is used as given, with only its '&' codes translated; no colour or
        // format settings from config are applied.
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', Name));
        stand.setCustomNameVisible(true);
        if (Flash) {
            loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
        }
        stands.add(stand);
        new BukkitRunnable() {
            @Override
            public void run() {
                if (stands.contains(stand)) {
                    stands.remove(stand);
                }
                if (stand.isValid()) {
                    stand.remove();
                }
            }
        }.runTaskLater(plugin, 20 * plugin.getConfig().getInt("words.seconds_active"));
    }

    public static void createFlashCustomTimer(Location loc, Boolean Flash, Integer time) {
        ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1.0, 1.0), EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setInvulnerable(true);
        stand.setGravity(false);
        stand.setMarker(false);
        String name = "";
        name = name.concat(plugin.getConfig().getString("words.color"));
        if (plugin.getConfig().getBoolean("words.magic")) {
            name = name.concat("&k");
        }
        if (plugin.getConfig().getBoolean("words.bold")) {
            name = name.concat("&l");
        }
        if (plugin.getConfig().getBoolean("words.underlined")) {
            name = name.concat("&n");
        }
        if (plugin.getConfig().getBoolean("words.striked")) {
            name = name.concat("&m");
        }
        if (plugin.getConfig().getBoolean("words.itallic")) {
            name = name.concat("&o");
        }
        name = name.concat((String) plugin.getConfig().getList("words.list").get(randomFromList(plugin.getConfig().getList("words.list"))));
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
        stand.setCustomNameVisible(true);
        if (Flash) {
            loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
        }
        stands.add(stand);
        new BukkitRunnable() {
            @Override
            public void run() {
                if (stands.contains(stand)) {
                    stands.remove(stand);
                }
                if (stand.isValid()) {
                    stand.remove();
                }
            }
        }.runTaskLater(plugin, 20 * time);
    }

    public static void createFlashCustomNT(Location loc, Boolean Flash, String Name, Integer time) {
        ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1.0, 1.0), EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setInvulnerable(true);
        stand.setGravity(false);
        stand.setMarker(false);
        stand.setCustomName(ChatColor.translateAlternateColorCodes('&', Name));
        stand.setCustomNameVisible(true);
        if (Flash) {
            loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
        }
        stands.add(stand);
        new BukkitRunnable() {
            @Override
            public void run() {
                if (stands.contains(stand)) {
                    stands.remove(stand);
                }
                if (stand.isValid()) {
                    stand.remove();
                }
            }
        }.runTaskLater(plugin, 20 * time);
    }

    /**
     * Returns a uniform index from 0 to size-1 by flooring Math.random() times size; for example,
     * size 4 gives 0 to 3. Size 0 gives a range of 0, so the result is always 0.
     */
    private static Integer randomFromList(List<?> list) {
        Integer min = 0;
        Integer max = list.size() - 1;
        Integer range = max - min + 1;
        Integer num = (int) (Math.random() * range) + min;
        return num;
    }

    // chance is a fraction between 0 and 1, resolved in steps of 1/1000
    public static boolean randomChance(Double chance) {
        // Draws an integer num from 1 to 1000 and succeeds when chance is at least num/1000.
        // Chance 0.25 passes for num 1 through 250, which is 25%. Chance 0 never passes, and
        // chance 1 always does.
        Integer min = 1;
        Integer max = 1000;
        Integer range = max - min + 1;
        Double num = (double) ((int) (Math.random() * range) + min);
        if (chance >= num / 1000) {
            return true;
        } else {
            return false;
        }
    }

    private static Location randomLocation(Location origin, double radius, double minimum) {
        Random r = new Random();

        // Spherical angles are used, but the y component is never applied, so the offset is purely
        // horizontal.
        Double randomRadius = r.nextDouble() * radius;
        Double theta = Math.toRadians(r.nextDouble() * 360);
        Double phi = Math.toRadians(r.nextDouble() * 180 - 90);

        double x = randomRadius * Math.cos(theta) * Math.sin(phi);
        double z = randomRadius * Math.cos(phi);

        Location newLoc = origin.clone().add(x, 0, z);
        // The squared distance is x²+z² = r²(cos²θ·sin²φ + cos²φ), which is at most r². With
        // radius 1 and minimum 1, r is below 1, so this branch always runs.
        if (newLoc.distanceSquared(origin) < minimum) {
            // Two nested 50% rolls choose among +z, -z, +x and -x, each with a 1/4 chance. Only
            // that one coordinate is set to origin ± minimum, and the other keeps its random
            // offset.
            if (randomChance(0.5)) {
                if (randomChance(0.5)) {
                    newLoc.setZ(origin.getZ() + minimum);
                } else {
                    newLoc.setZ(origin.getZ() - minimum);
                }
            } else {
                if (randomChance(0.5)) {
                    newLoc.setX(origin.getX() + minimum);
                } else {
                    newLoc.setX(origin.getX() - minimum);
                }
            }
        }

        // Raises the spawn point 0.2 above the origin's Y, since the offset itself never changes
        // Y.
        newLoc.setY(newLoc.getY() + 0.2d);

        return newLoc;
    }

}
