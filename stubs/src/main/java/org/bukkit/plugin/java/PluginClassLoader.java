// Stand-in: the server's class loader for one plug-in, taking the plug-in's own classes first.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class PluginClassLoader extends URLClassLoader {

    final Server server;
    File dataFolder;
    JavaPlugin plugin;

    private PluginClassLoader(File file, Server server) throws IOException {
        super(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        this.server = server;
    }

    /**
     * Makes the main class named by the plugin.yml of a jar or classes folder; its data folder is
     * pluginsFolder/name.
     */
    public static JavaPlugin load(File file, Server server, File pluginsFolder) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file, server);
        Map<String, Object> description;
        // Unlike Bukkit, plugin.yml goes unchecked; Bukkit rejects a description missing name or
        // main.
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        loader.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        return (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
    }

    /**
     * Own classes come first, unlike Bukkit's loader, which asks its parent loader before its own
     * jar.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
            return loaded;
        }
    }
}
