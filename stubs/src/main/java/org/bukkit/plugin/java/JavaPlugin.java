// Stand-in for the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        loader.plugin = this;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Runs onEnable or onDisable when the state changes.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Server getServer() {
        return loader.server;
    }

    /**
     * Read from the data folder's config.yml on first use.
     */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.load(configFile());
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile());
    }

    /**
     * Copies the jar's config.yml into the data folder unless one is there already.
     */
    public void saveDefaultConfig() {
        File file = configFile();
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = loader.findResource("config.yml").openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private File configFile() {
        return new File(loader.dataFolder, "config.yml");
    }

    /**
     * The loaded instance of clazz, which does not exist yet while clazz is being initialized.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        JavaPlugin plugin = ((PluginClassLoader) clazz.getClassLoader()).plugin;
        if (plugin == null) {
            throw new IllegalStateException("Cannot get plugin for " + clazz + " from a static initializer");
        }
        return clazz.cast(plugin);
    }
}
