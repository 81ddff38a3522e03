// Stand-in for the server's one world: keeps its entities and prints particles and sounds.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    /**
     * The entities now in this world, in the order they were spawned.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Location at = location.clone();
        Entity entity = switch (type) {
            case ARMOR_STAND -> new ArmorStand(at);
            case PLAYER -> new Player(at);
            default -> new LivingEntity(at);
        };
        entities.add(entity);
        return entity;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        Bukkit.getConsoleSender().sendMessage("particle " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getConsoleSender().sendMessage("sound " + sound + " at " + location);
    }
}
