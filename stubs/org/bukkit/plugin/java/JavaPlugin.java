// Stand-in of the server API (not the real server): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private final PluginLoader pluginLoader = new PluginLoader();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader loader;
    private String root;
    private boolean enabled;

    /** Called by the server that loaded the plug-in; resources are looked up under root. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader, String root) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
        this.root = root;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Public in this stub, while Bukkit declares it protected.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public PluginLoader getPluginLoader() {
        return pluginLoader;
    }

    /** A file of the plug-in's own jar, or null. */
    public InputStream getResource(String filename) {
        try {
            // The root prefix belongs to this stub; Bukkit looks the name up directly in the
            // plug-in's class loader.
            URL url = loader.getResource(root + filename);
            return url == null ? null : url.openStream();
        } catch (IOException ex) {
            return null;
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            // Returns silently, while Bukkit logs a warning that the file already exists.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
