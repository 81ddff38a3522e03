/*
 * Spawns invisible, gravity-free armor stands whose visible custom name shows a word, optionally
 * with a flash particle and a sound, and removes each one after a delay. Every variant places its
 * stand at a random spot near the given location, records it in the shared stands list, and
 * schedules a task that takes it out of the list and off the world. Words come from the config's
 * words.list and styling from the other words.* keys, both read anew on each call. The
 * randomChance roll is also used by the damage listener to gate the effect.
 */
package me.Fenrozo.ActionWords.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.Fenrozo.ActionWords.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Creator {

	/**
	 * Holds every stand still on display; entries are removed by their own timer task or by
	 * Main.onDisable, so the list shows what remains to clean up.
	 */
	public static ArrayList<ArmorStand> stands = new ArrayList<ArmorStand>();
	private static Plugin plugin = Main.getPlugin(Main.class);
	/**
	 * The standard effect used by the listener: a random word between two stars, four flash
	 * particles, a fixed dragon-fireball sound, and a lifetime of words.seconds_active seconds.
	 */
	public static void createFlash(Location loc, Boolean Flash, Boolean SoundEnabled) {
		// The spawn point is offset from loc by randomLocation, so several words at one victim do
		// not stack on the same spot.
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1, 1), EntityType.ARMOR_STAND);
		stand.setVisible(false);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setMarker(false);
		// Layout: color, star, reset, color, optional format codes, a random entry of words.list,
		// reset, color, star. The '&' codes become real color codes at setCustomName.
		String name = plugin.getConfig().getString("words.color") + "✸     &r";
		name = name.concat(plugin.getConfig().getString("words.color"));
		if(plugin.getConfig().getBoolean("words.magic")) {
			name = name.concat("&k");
		}
		if(plugin.getConfig().getBoolean("words.bold")) {
			name = name.concat("&l");
		}
		if(plugin.getConfig().getBoolean("words.underlined")) {
			name = name.concat("&n");
		}
		if(plugin.getConfig().getBoolean("words.striked")) {
			name = name.concat("&m");
		}
		if(plugin.getConfig().getBoolean("words.itallic")) {
			name = name.concat("&o");
		}
		// A random index into words.list picks the word; the list is fetched twice, once for its
		// size and once for the element.
		name = name.concat((String) plugin.getConfig().getList("words.list").get(randomFromList(plugin.getConfig().getList("words.list"))));
		name = name.concat("&r");
		name = name.concat(plugin.getConfig().getString("words.color") + "     ✸");
		// translateAlternateColorCodes turns each '&' code into a real color code; the trailing &r
		// keeps the word's formats off the closing star.
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
		stand.setCustomNameVisible(true);
		if(Flash) {
			loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 4);
		}
		if(SoundEnabled) {
			loc.getWorld().playSound(stand.getLocation(), Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 1F, 1F);
		}
		// The stand is tracked before its removal is scheduled, so a shutdown before the timer
		// fires still finds and removes it.
		stands.add(stand);
		// The delay is given in server ticks at 20 per second, so words.seconds_active of 3 gives
		// 60 ticks. The task checks the list and isValid because Main.onDisable may already have
		// removed the stand.
		new BukkitRunnable() {	
			public void run() {
				if(stands.contains(stand)) {
					stands.remove(stand);
				}
				if(stand.isValid()) {
					stand.remove();
				}
			}
		}.runTaskLater(plugin, 20 * (plugin.getConfig().getInt("words.seconds_active")));
	}
	
	/**
	 * Shows the caller's text, with '&' codes translated, in place of a random word, using the
	 * configured lifetime and one flash particle and no sound.
	 */
	public static void createFlashCustomName(Location loc, Boolean Flash, String Name) {
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1, 1), EntityType.ARMOR_STAND);
		stand.setVisible(false);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setMarker(false);
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', Name));
		stand.setCustomNameVisible(true);
		if(Flash) {
			loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
		}
		stands.add(stand);
		new BukkitRunnable() {	
			public void run() {
				if(stands.contains(stand)) {
					stands.remove(stand);
				}
				if(stand.isValid()) {
					stand.remove();
				}
			}
		}.runTaskLater(plugin, 20 * (plugin.getConfig().getInt("words.seconds_active")));
	}
	
	/**
	 * Like createFlash but without the stars and sound, and with the lifetime given in seconds by
	 * the caller; a null time throws when unboxed, which the Main.API wrapper turns into false.
	 */
	public static void createFlashCustomTimer(Location loc, Boolean Flash, Integer time) {
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1, 1), EntityType.ARMOR_STAND);
		stand.setVisible(false);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setMarker(false);
		String name = "";
		name = name.concat(plugin.getConfig().getString("words.color"));
		if(plugin.getConfig().getBoolean("words.magic")) {
			name = name.concat("&k");
		}
		if(plugin.getConfig().getBoolean("words.bold")) {
			name = name.concat("&l");
		}
		if(plugin.getConfig().getBoolean("words.underlined")) {
			name = name.concat("&n");
		}
		if(plugin.getConfig().getBoolean("words.striked")) {
			name = name.concat("&m");
		}
		if(plugin.getConfig().getBoolean("words.itallic")) {
			name = name.concat("&o");
		}
		name = name.concat((String) plugin.getConfig().getList("words.list").get(randomFromList(plugin.getConfig().getList("words.list"))));
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
		stand.setCustomNameVisible(true);
		if(Flash) {
			loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
		}
		stands.add(stand);
		new BukkitRunnable() {	
			public void run() {
				if(stands.contains(stand)) {
					stands.remove(stand);
				}
				if(stand.isValid()) {
					stand.remove();
				}
			}
		}.runTaskLater(plugin, 20 * (time));
	}
	
	/**
	 * Styled random word with a caller-chosen sound played at the stand and a fixed lifetime of 3
	 * seconds (60 ticks).
	 */
	public static void createFlashCustomSound(Location loc, Boolean Flash, Sound sound) {
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1, 1), EntityType.ARMOR_STAND);
		stand.setVisible(false);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setMarker(false);
		String name = "";
		name = name.concat(plugin.getConfig().getString("words.color"));
		if(plugin.getConfig().getBoolean("words.magic")) {
			name = name.concat("&k");
		}
		if(plugin.getConfig().getBoolean("words.bold")) {
			name = name.concat("&l");
		}
		if(plugin.getConfig().getBoolean("words.underlined")) {
			name = name.concat("&n");
		}
		if(plugin.getConfig().getBoolean("words.striked")) {
			name = name.concat("&m");
		}
		if(plugin.getConfig().getBoolean("words.itallic")) {
			name = name.concat("&o");
		}
		name = name.concat((String) plugin.getConfig().getList("words.list").get(randomFromList(plugin.getConfig().getList("words.list"))));
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
		stand.setCustomNameVisible(true);
		if(Flash) {
			loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
		}
		loc.getWorld().playSound(stand.getLocation(), sound, 1F, 1F);
		stands.add(stand);
		new BukkitRunnable() {	
			public void run() {
				if(stands.contains(stand)) {
					stands.remove(stand);
				}
				if(stand.isValid()) {
					stand.remove();
				}
			}
		}.runTaskLater(plugin, 20 * 3);
	}
	/**
	 * Custom text and custom lifetime, always playing the fixed dragon-fireball sound.
	 */
	@Deprecated
	public static void createFlashCustomNT(Location loc, Boolean Flash, String Name, Integer time) {
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1, 1), EntityType.ARMOR_STAND);
		stand.setVisible(false);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setMarker(false);
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', Name));
		stand.setCustomNameVisible(true);
		if(Flash) {
			loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
		}
		loc.getWorld().playSound(stand.getLocation(), Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 1F, 1F);
		stands.add(stand);
		new BukkitRunnable() {	
			public void run() {
				if(stands.contains(stand)) {
					stands.remove(stand);
				}
				if(stand.isValid()) {
					stand.remove();
				}
			}
		}.runTaskLater(plugin, 20 * time);
	}
	/**
	 * Custom text, custom lifetime in seconds and a caller-chosen sound, played at volume 1 and
	 * pitch 1.
	 */
	public static void createFlashCustomNTS(Location loc, Boolean Flash, String Name, Integer time, Sound sound) {
		ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(randomLocation(loc, 1, 1), EntityType.ARMOR_STAND);
		stand.setVisible(false);
		stand.setInvulnerable(true);
		stand.setGravity(false);
		stand.setMarker(false);
		stand.setCustomName(ChatColor.translateAlternateColorCodes('&', Name));
		stand.setCustomNameVisible(true);
		if(Flash) {
			loc.getWorld().spawnParticle(Particle.FLASH, stand.getLocation(), 1);
		}
		loc.getWorld().playSound(stand.getLocation(), sound, 1F, 1F);
		stands.add(stand);
		new BukkitRunnable() {	
			public void run() {
				if(stands.contains(stand)) {
					stands.remove(stand);
				}
				if(stand.isValid()) {
					stand.remove();
				}
			}
		}.runTaskLater(plugin, 20 * time);
	}
	
	/**
	 * Returns a uniform index from 0 to size minus 1: for three words, range is 3 and the cast
	 * floors a value in [0, 3) to 0, 1 or 2.
	 */
	private static Integer randomFromList(List<?> list) {
		Integer min = 0;
		Integer max = (list.size() - 1);
		Integer range = (max - min) + 1;
		Integer num = (int) ((Math.random() * range) + min);
		return num;
	}
	/**
	 * Rolls a whole number from 1 to 1000 and passes when chance is at least that number divided
	 * by 1000. A chance of 0.25 passes for rolls 1 to 250, so one time in four; 0 never passes and
	 * 1 or more always does.
	 */
	public static boolean randomChance(Double chance) {
		Integer min = 1;
		Integer max = 1000;
		Integer range = (max - min) + 1;
		// Math.random is below 1, so the product stays below 1000 and the floored result lies in 1
		// to 1000 inclusive.
		Double num = (double) ((int) ((Math.random() * range) + min));
		
		if(chance >= num / 1000) {
			return true;
		}
		return false;
	}
	/**
	 * Offsets origin on the X and Z axes by up to radius, pushes a too-close result out to minimum
	 * on one axis, and lifts it 0.2 blocks.
	 */
	private static Location randomLocation(Location origin, double radius, double minimum) { 
		Random r = new Random(); 
		Double randomRadius = r.nextDouble() * radius;
		Double theta = Math.toRadians(r.nextDouble() * 360);
		Double phi = Math.toRadians(r.nextDouble() * 180 - 90);
		
		// phi lies between -90 and 90 degrees, so cos(phi) is never negative and the raw z offset
		// points only toward positive Z.
		double x = randomRadius * Math.cos(theta) * Math.sin(phi); 
		double z = randomRadius * Math.cos(phi); 
		
		Location newLoc = origin.clone().add(x, 0, z); 
		// The squared distance is compared with minimum directly; with the value 1 used by every
		// caller this equals checking distance below 1. For an offset of (0.3, 0, 0.4), the
		// squared distance 0.25 is under 1, so one axis is reset to exactly one block from origin
		// while the other keeps its offset.
		if(newLoc.distanceSquared(origin) < minimum) { 
			if(randomChance(0.5)) { 
				if(randomChance(0.5)) { 
					newLoc.setZ(origin.getZ() + minimum); 
				} else { 
					newLoc.setZ(origin.getZ() - minimum); 
				} 
			} else { 
				if(randomChance(0.5)) { 
					newLoc.setX(origin.getX() + minimum); 
				} else { 
					newLoc.setX(origin.getX() - minimum);	 
				}
			}
		}
		// Y is never changed by the horizontal offset, so the stand ends up 0.2 blocks above
		// origin's height.
		newLoc.setY(newLoc.getY() + 0.2);
		return newLoc; 
	}
}
