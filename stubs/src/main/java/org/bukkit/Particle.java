// Stand-in for the server's particles.
package org.bukkit;

public enum Particle {
    FLASH
}
