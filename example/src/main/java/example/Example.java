// Does the server's part for one plug-in: starts the stand-in server in run/<part>, loads that part's
// jar, has a player hit a zombie ten times and kill it, lets 60 ticks pass and stops the server.
package example;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Example {

    public static void main(String[] args) throws Exception {
        // The part's name in args[0] picks both the server folder, run/<part>, and the folder the
        // jar is read from; with no argument this throws ArrayIndexOutOfBoundsException.
        Server server = new Server(new File("run", args[0]));
        // The jar path is resolved from the working directory, so the part has to be built first.
        server.load(new File(args[0], "target/ActionWords.jar"));
        World world = server.getWorld();
        Player player = (Player) world.spawnEntity(new Location(world, 0, 64, 0), EntityType.PLAYER);
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 2, 64, 0), EntityType.ZOMBIE);
        // Remembers stands already printed, since show walks every stand in the world each time.
        Set<ArmorStand> shown = new HashSet<>();
        for (int hit = 1; hit <= 10; hit++) {
            System.out.println("The player hits the zombie (" + hit + ")");
            zombie.damage(player);
            show(world, shown);
        }
        System.out.println("The player kills the zombie");
        // die fires the death event and then takes the zombie out of the world.
        zombie.die(player);
        show(world, shown);
        // Words whose removal falls due within these 60 ticks are gone; the count shows what is
        // left.
        server.tick(60);
        System.out.println("Words left after 60 ticks: " + words(world).size());
        server.stop();
    }

    private static List<ArmorStand> words(World world) {
        return world.getEntities().stream().filter(ArmorStand.class::isInstance).map(ArmorStand.class::cast).toList();
    }

    private static void show(World world, Set<ArmorStand> shown) {
        for (ArmorStand word : words(world)) {
            // add is false for a stand seen before; equality is by object, so each stand prints
            // once.
            if (shown.add(word)) {
                System.out.println("  word " + word.getCustomName() + " at " + word.getLocation());
            }
        }
    }
}
