// Stand-in of the server API (not the real server): the loader that disables a plug-in.
package org.bukkit.plugin;

import org.bukkit.Bukkit;

public class PluginLoader {
    public void disablePlugin(Plugin plugin) {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }
}
