// Stand-in for the server's sounds.
package org.bukkit;

public enum Sound {
    ENTITY_DRAGON_FIREBALL_EXPLODE,
    ENTITY_PLAYER_LEVELUP
}
