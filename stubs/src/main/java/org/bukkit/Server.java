// Stand-in for the Minecraft server: loads plug-ins, calls their event handlers, runs tasks by tick, one world.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class Server {

    private record Task(long due, Runnable runnable) {
    }

    private final File folder;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * folder is the server's own folder; plug-ins keep their data in its plugins/ folder.
     */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Loads the plug-in in a jar or classes folder by its plugin.yml, then enables it.
     */
    public JavaPlugin load(File file) throws Exception {
        JavaPlugin plugin = PluginClassLoader.load(file, this, new File(folder, "plugins"));
        plugins.add(plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    public void schedule(Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
    }

    /**
     * Advances game time by ticks, running each task on the tick it is due.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due() <= currentTick) {
                    tasks.remove(task);
                    task.runnable().run();
                }
            }
        }
    }

    /**
     * Disables every plug-in still enabled.
     */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
    }
}
