// Stand-in for a plug-in as the server and other plug-ins see it.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();
}
