/*
 * Drives the ActionWords plug-in end to end on a test server. Each test calls start to write a
 * config.yml with chosen settings, load the plug-in from target/classes and spawn a player and a
 * zombie. It then hits or kills entities, or calls the plug-in's static API through call, and
 * checks three things: the armor stands left in the world, the console lines printed for particles
 * and sounds, and how many ticks pass before the stands go. A test may call start more than once;
 * each call builds a new server and replaces every field, so later checks see only the newest
 * world.
 */
package me.Fenrozo.ActionWords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionWordsTest {

    /**
     * A regex alternation over the four words the bundled list is expected to hold; the
     * exclamation marks are not special in a regex, so they match literally.
     */
    private static final String WORD = "(POW!|BAM!|WHAM!|BOOM!)";

    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so servers from
     * different tests never share files.
     */
    @TempDir
    Path dir;
    File config;
    Server server;
    World world;
    JavaPlugin plugin;
    Player player;
    LivingEntity zombie;

    /**
     * Starts a server in a fresh folder whose config.yml is the bundled one with the given key and
     * value pairs set, loads this part's classes and spawns a player and a zombie at (10, 64, 10).
     */
    void start(Object... settings) throws Exception {
        // Each call gets a new uniquely named folder, so a second start in one test never reads
        // the first server's config.yml.
        Path folder = Files.createTempDirectory(dir, "server");
        server = new Server(folder.toFile());
        config = folder.resolve("plugins/ActionWords/config.yml").toFile();
        // With no settings nothing is written here, so the plug-in has to create config.yml on its
        // own; the first test checks that it does.
        if (settings.length > 0) {
            config.getParentFile().mkdirs();
            // Editing the bundled file changes only the given keys. Settings come in key and value
            // pairs, so start("words.chance", 100) sets chance inside the words section and keeps
            // the rest. An odd count throws ArrayIndexOutOfBoundsException at settings[i + 1], and
            // a key that is not a String throws ClassCastException.
            FileConfiguration edited = FileConfiguration.load(new File("target/classes/config.yml"));
            for (int i = 0; i < settings.length; i += 2) {
                edited.set((String) settings[i], settings[i + 1]);
            }
            edited.save(config);
        }
        // The plug-in is loaded and enabled before either entity exists.
        plugin = server.load(new File("target/classes"));
        world = server.getWorld();
        player = (Player) world.spawnEntity(new Location(world, 0, 64, 0), EntityType.PLAYER);
        // The zombie stands apart from the player, which lets the location checks tell whose side
        // a word was placed on.
        zombie = (LivingEntity) world.spawnEntity(new Location(world, 10, 64, 10), EntityType.ZOMBIE);
    }

    List<ArmorStand> words() {
        // Only ArmorStand instances count as words. Stream.toList returns a new list, so stands
        // removed later do not drop out of a list already taken.
        return world.getEntities().stream().filter(ArmorStand.class::isInstance).map(ArmorStand.class::cast).toList();
    }

    String name() {
        // Takes the first stand in spawn order and throws IndexOutOfBoundsException when there are
        // none.
        return words().get(0).getCustomName();
    }

    List<String> console() {
        // Holds every line since this server was built, the plug-in's greeting included, so
        // contains looks for one exact line among them.
        return server.getConsoleSender().getMessages();
    }

    Location here() {
        // A new object on each call, because Location.add changes the object it is called on.
        return new Location(world, 0, 64, 0);
    }

    /**
     * Calls a static method of a class of this plug-in as another plug-in would, through the class
     * loaded for it.
     */
    Object call(String className, String method, Object... args) throws Exception {
        // Loads the class through the plug-in's own loader, so the static state read and changed
        // is that of the running plug-in. A dotted name such as Utilities.Creator means a
        // subpackage, and Main$API is the binary name of the nested class API. The first public
        // method with a matching name is taken whatever its parameters, and invoke with a null
        // target works only for static methods.
        for (Method candidate : plugin.getClass().getClassLoader().loadClass("me.Fenrozo.ActionWords." + className).getMethods()) {
            if (candidate.getName().equals(method)) {
                return candidate.invoke(null, args);
            }
        }
        // Reached when no public method, inherited ones included, has that name.
        throw new NoSuchMethodException(method);
    }

    /**
     * Asserts that the words stay for ticks - 1 ticks and are gone on the next.
     */
    void assertLifetime(int ticks) {
        // Example: assertLifetime(60) with words made at tick 0. A removal due at tick 60 has not
        // run after 59 ticks, and it runs on the 60th, because tick runs tasks whose due tick is
        // at or below the current one.
        server.tick(ticks - 1);
        assertFalse(words().isEmpty());
        server.tick(1);
        assertTrue(words().isEmpty());
    }

    @Test
    void startWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
        start();
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(config.toPath()));
        assertTrue(console().contains("§a[ActionWords]: Thank you for using Fenrozo's ActionWords!"));
        // Relies on the bundled chance producing at least one word in 100 hits.
        for (int i = 0; i < 100; i++) {
            zombie.damage(player);
        }
        assertFalse(words().isEmpty());

        // A second server whose config lists only EDITED. The new word, and the file read back at
        // the end, show the plug-in kept the edited file instead of replacing it.
        start("words.chance", 100, "words.list", List.of("EDITED"));
        zombie.damage(player);
        assertTrue(name().contains("EDITED"));
        assertEquals(List.of("EDITED"), FileConfiguration.load(config).getList("words.list"));
    }

    @Test
    void switchedOffPrintsTheRedLineAndMakesNoWords() throws Exception {
        // Chance is 100, so an empty world after the hit comes from the switch and not from
        // chance.
        start("enabled.plugin_enabled", false, "words.chance", 100);
        assertTrue(console().contains("§c[ActionWords]: Plugin disabled in ActionWords config.yml! [Disabling Plugin!]"));
        assertFalse(plugin.isEnabled());
        zombie.damage(player);
        assertTrue(words().isEmpty());
    }

    @Test
    void aHitMakesOneStyledWordBesideTheVictimForSecondsActive() throws Exception {
        // &c becomes §c. With bold off and underlined on, the style is §c§n, wrapped as §c✸, five
        // spaces, §r, style, word, §r§c, five spaces, ✸.
        start("words.chance", 100, "words.color", "&c", "words.bold", false, "words.underlined", true);
        zombie.damage(player);
        assertEquals(1, words().size());
        ArmorStand stand = words().get(0);
        assertFalse(stand.isVisible());
        assertTrue(stand.getCustomName().matches("§c✸     §r§c§n" + WORD + "§r§c     ✸"), stand.getCustomName());
        Location at = stand.getLocation();
        double dx = Math.abs(at.getX() - 10);
        double dz = Math.abs(at.getZ() - 10);
        // Exactly one axis is offset by a whole block from the zombie at (10, 10) and the other by
        // less than one; height is 0.2 above its feet.
        assertTrue(dx == 1 && dz < 1 || dz == 1 && dx < 1, at.toString());
        assertEquals(64.2, at.getY(), 1e-9);
        // The expected line is built from the stand's own location, because the printed location
        // has two decimals and must match exactly.
        assertTrue(console().contains("particle FLASH x4 at " + at));
        assertTrue(console().contains("sound ENTITY_DRAGON_FIREBALL_EXPLODE at " + at));
        // 60 ticks is 3 seconds at 20 ticks a second, the same rate the 2-second test below shows
        // as 40 ticks.
        assertLifetime(60);
    }

    @Test
    void onDeathOnlyMakesWordsOnDeathsAndNotOnHits() throws Exception {
        // Flash and sound are switched off so that the check after the death can expect no
        // particle or sound line at all.
        start("words.chance", 100, "enabled.on_death_only", true, "enabled.flash_effect", false, "enabled.sound", false);
        zombie.damage(player);
        assertTrue(words().isEmpty());
        // die fires the death event with the player as killer, then removes the zombie.
        zombie.die(player);
        assertEquals(1, words().size());
        assertTrue(console().stream().noneMatch(line -> line.startsWith("particle") || line.startsWith("sound")));
    }

    @Test
    void stopRemovesEveryWordStillStanding() throws Exception {
        start("words.chance", 100);
        zombie.damage(player);
        zombie.damage(player);
        assertEquals(2, words().size());
        // No tick passes before the check, so stopping must remove the stands itself rather than
        // leaving that to their timers.
        server.stop();
        assertTrue(words().isEmpty());
    }

    @Test
    void createActionMakesAWordWithFlashAndSound() throws Exception {
        start();
        // Called with two true flags, the API word is followed by both the FLASH line and the
        // fireball sound line.
        assertEquals(true, call("Main$API", "createAction", here(), true, true));
        // API words take the default gold bold style, §6§l, inside the same ✸ frame.
        assertTrue(name().matches("§6✸     §r§6§l" + WORD + "§r§6     ✸"), name());
        Location at = words().get(0).getLocation();
        assertTrue(console().contains("particle FLASH x4 at " + at));
        assertTrue(console().contains("sound ENTITY_DRAGON_FIREBALL_EXPLODE at " + at));
    }

    @Test
    void createActionCustomNameTranslatesTheNameAndLastsSecondsActive() throws Exception {
        start("words.seconds_active", 2);
        // The given name is only colour-translated, &a to §a, with no frame added; seconds_active
        // 2 gives 40 ticks.
        assertEquals(true, call("Main$API", "createActionCustomName", here(), false, "&aHello"));
        assertEquals("§aHello", name());
        assertLifetime(40);
    }

    @Test
    void createActionCustomTimerLastsTheGivenSeconds() throws Exception {
        start();
        // A timer of 5 seconds gives 100 ticks, and the name is bare style plus word, with no
        // frame.
        assertEquals(true, call("Main$API", "createActionCustomTimer", here(), false, 5));
        assertTrue(name().matches("§6§l" + WORD), name());
        assertLifetime(100);
    }

    @Test
    void createActionCustomNTSUsesTheNameTimeAndSound() throws Exception {
        start();
        // The given sound replaces the fireball sound, and 2 seconds gives 40 ticks.
        assertEquals(true, call("Main$API", "createActionCustomNTS", here(), false, "&bZap", 2, Sound.ENTITY_PLAYER_LEVELUP));
        assertEquals("§bZap", name());
        assertTrue(console().contains("sound ENTITY_PLAYER_LEVELUP at " + words().get(0).getLocation()));
        assertLifetime(40);
    }

    @Test
    void addedNamesAreUsedAndRemovedOnesAreNot() throws Exception {
        // Starts with an empty list, so a word can come only from a name added through the API.
        start("words.list", new ArrayList<>());
        assertEquals(true, call("Main$API", "addCustomName", "KAPOW!"));
        assertEquals(true, call("Main$API", "createAction", here(), false, false));
        assertTrue(name().contains("KAPOW!"));
        assertEquals(true, call("Main$API", "removeCustomName", "KAPOW!"));
        // The list is empty again after the removal, and createAction reports false.
        assertEquals(false, call("Main$API", "createAction", here(), false, false));
    }

    @Test
    void createFlashCustomSoundLasts60TicksAndCustomNTPlaysTheFireball() throws Exception {
        start("words.seconds_active", 1);
        // The return value is not checked. This call lasts 60 ticks although seconds_active is 1,
        // so it does not follow that setting.
        call("Utilities.Creator", "createFlashCustomSound", here(), false, Sound.ENTITY_PLAYER_LEVELUP);
        assertTrue(name().matches("§6§l" + WORD), name());
        assertTrue(console().contains("sound ENTITY_PLAYER_LEVELUP at " + words().get(0).getLocation()));
        assertLifetime(60);

        // The earlier word is already gone after its lifetime, so name() reads this one; 1 second
        // gives 20 ticks.
        call("Utilities.Creator", "createFlashCustomNT", here(), false, "&eOld", 1);
        assertEquals("§eOld", name());
        assertTrue(console().contains("sound ENTITY_DRAGON_FIREBALL_EXPLODE at " + words().get(0).getLocation()));
        assertLifetime(20);
    }

    @Test
    void chanceZeroNeverMakesAWordAndHundredAlwaysDoes() throws Exception {
        // At chance 0, 100 hits make nothing.
        start("words.chance", 0);
        for (int i = 0; i < 100; i++) {
            zombie.damage(player);
        }
        assertTrue(words().isEmpty());

        start("words.chance", 100);
        for (int i = 0; i < 100; i++) {
            zombie.damage(player);
        }
        // At chance 100 every hit makes one word, and none has expired because no tick passed.
        assertEquals(100, words().size());
    }

    @Test
    void playerFiltersVetoHitsAndDeaths() throws Exception {
        // by_players_only: the zombie hitting itself makes nothing, and a hit by the player makes
        // one word.
        start("words.chance", 100, "enabled.by_players_only", true);
        zombie.damage(zombie);
        assertTrue(words().isEmpty());
        zombie.damage(player);
        assertEquals(1, words().size());

        start("words.chance", 100, "enabled.by_players_only", true, "enabled.on_death_only", true);
        // A death with no killer is vetoed. The second zombie is spawned because the first left
        // the world when it died.
        zombie.die(null);
        assertTrue(words().isEmpty());
        ((LivingEntity) world.spawnEntity(here(), EntityType.ZOMBIE)).die(player);
        assertEquals(1, words().size());

        // on_players_only: a hit on the zombie is vetoed, and a hit on the player counts.
        start("words.chance", 100, "enabled.on_players_only", true);
        zombie.damage(player);
        assertTrue(words().isEmpty());
        player.damage(zombie);
        assertEquals(1, words().size());

        start("words.chance", 100, "enabled.on_players_only", true, "enabled.on_death_only", true);
        zombie.die(player);
        assertTrue(words().isEmpty());
        // A player's death makes a word even with no killer.
        player.die(null);
        assertEquals(1, words().size());
    }

    @Test
    void apiCallsReturnFalseWhenCreatorThrows() throws Exception {
        // words.list is a string instead of a list, and the location is null. Each API call,
        // adding and removing names included, is expected to fail inside and report false rather
        // than throw.
        start("words.list", "not a list");
        assertEquals(false, call("Main$API", "createAction", null, false, false));
        assertEquals(false, call("Main$API", "createActionCustomName", null, false, "x"));
        assertEquals(false, call("Main$API", "createActionCustomTimer", null, false, 1));
        assertEquals(false, call("Main$API", "createActionCustomNTS", null, false, "x", 1, Sound.ENTITY_PLAYER_LEVELUP));
        assertEquals(false, call("Main$API", "addCustomName", "x"));
        assertEquals(false, call("Main$API", "removeCustomName", "x"));
    }
}
