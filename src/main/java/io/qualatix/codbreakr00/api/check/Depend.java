package io.qualatix.codbreakr00.api.check;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.utils.MathUtil;
import io.qualatix.codbreakr00.api.utils.Utils;

import org.bukkit.Bukkit;

/**
 * Dependency checker that logs a check for a named plugin and, after a delay, either confirms it
 * or disables the owning plugin.
 */
public class Depend extends Utils {

    CodeBreakerClass cbc;

    /**
     * pluginName here is handed to Utils; the dependency to look for is passed separately to
     * check.
     */
    public Depend(CodeBreakerClass codeBreakerClass, String pluginName) {
        super(pluginName, codeBreakerClass);

        cbc = codeBreakerClass;
    }

    public void check(String pluginName){
        log("&b");
        log("&aChecking depends");
        log("&b");
        log("&aStarting check of &5"+pluginName+"&a...");
        // A dependency counts as missing when it is not loaded at all or is loaded but disabled.
        if (getPlugin().getServer().getPluginManager().getPlugin(pluginName) == null
                || !getPlugin().getServer().getPluginManager().getPlugin(pluginName).isEnabled()){
            // The result is reported in a delayed sync task, and Bukkit delays are counted in
            // server ticks.
            Bukkit.getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    log("&c&lCant find the plugin &5"+pluginName+"&c&l, you can download at &6&lhttps://spigotmc.org&c&l!");
                    // Both the plugin's loader and the plugin manager are asked to disable the
                    // owning plugin.
                    getPlugin().getPluginLoader().disablePlugin(getPlugin());
                    getPlugin().getServer().getPluginManager().disablePlugin(getPlugin());
                }
            }, MathUtil.fairRoundedRandom(20, 140));
        }else {
            Bukkit.getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    log("&aPlugin &5"+pluginName+"&a founded correctly!");
                }
            }, MathUtil.fairRoundedRandom(20, 140));
        }
    }

}
