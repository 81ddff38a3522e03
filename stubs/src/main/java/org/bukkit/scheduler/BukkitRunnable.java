// Stand-in for a task that a plug-in hands to the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Queues this task to run once, delay ticks from now.
     */
    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().schedule(this, delay);
    }
}
