package io.qualatix.codbreakr00.api.utils;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.managers.StyleFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Enable() runs inside this constructor, so an override runs before the subclass's own field
 * initializers.
 */
public class Utils implements Listener {
    private CodeBreakerClass cbc;
    private String name;
    public Utils(String name, CodeBreakerClass codeBreakerClass){
        this.name = name;
        cbc = codeBreakerClass;
        // getPlugin() reads cbc, so cbc must be assigned before this registration.
        Bukkit.getPluginManager().registerEvents(this, getPlugin());
        Enable();
    }

    /**
     * Empty hook for subclasses.
     */
    public void Enable(){}

    public void log(String s){
        cbc.log(s);
    }

    /* To translate the color string. */
    public String clrTxt(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }

    /* Color text with a custom alt color char */
    public String clrTxt(String str, char color){
        return ChatColor.translateAlternateColorCodes(color, str);
    }

    /* Send a player a message */
    public void sendMessage(Player p, String str) {
        p.sendMessage(clrTxt(str));
    }

    /* Get the plugin name given to the util class */
    public String getPluginName() {
        return this.name;
    }

    /* Get the raw name of the plugin */
    public String getRawPrefix() {
        // Same value as getPluginName(), with no color applied.
        return this.name;
    }

    /* Get the prefix as properly colored */
    public String getPrefix(){
        return clrTxt("&9" + name + ">&r ");
    }

    /* Get the plugin connected to this util */
    public JavaPlugin getPlugin(){
        return cbc.getMain();
    }

    /* Get the style file */
    public StyleFile getStyleFile(){
        return cbc.getStyleFile();
    }

    /*Get the server version for lowest support
    * v1_##_R#*/
    public String getServerVersion() {
        String packageName = cbc.getMain().getServer().getClass().getPackage().getName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /* To get the plugin directory */
    public File getPluginDirectory() {
        return cbc.getPluginDirectory();
    }

    /* Get the plugins version */
    public String getPluginVersion(){
        return cbc.getMain().getDescription().getVersion();
    }

    /* To get the spigot version,
     need to supply the resource id from the plugin listing;
     the system property cbapi.update-url points the look-up elsewhere*/
    public String getSpigotVersion(String resourceId) {
        try {
            URL url = new URL(System.getProperty("cbapi.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
            URLConnection conn = url.openConnection();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                return reader.readLine();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
