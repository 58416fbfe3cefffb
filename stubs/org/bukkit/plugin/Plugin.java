// Stand-in of the server API (not the real server): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();

    PluginDescriptionFile getDescription();
}
