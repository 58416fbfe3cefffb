/*
 * Plugin entry point for the API itself: on enable it builds the shared helper, prints a banner
 * only on first start, writes the style file header and registers its updater, starts a repeating
 * update event, may run the update check and starts stats. On disable it only logs.
 */
package io.qualatix.codbreakr00.api;

import com.massivestats.MassiveStats;

import io.qualatix.codbreakr00.api.check.Updater;
import io.qualatix.codbreakr00.api.task.UpdateEvent;
import io.qualatix.codbreakr00.api.task.UpdateTime;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Public so other code can reach the helper; it stays null until onEnable runs.
     */
    public CodeBreakerClass cbc;
    private String pluginId = "59140";

    @Override
    public void onEnable() {

        cbc = new CodeBreakerClass(this,"CodeBreakerApi", false);

        if (cbc.isFirstStart()){
            cbc.log("&aRegistering all files and configuration options...");
            cbc.logPluginMadeBy("Plugin Made By");
        }

        cbc.getStyleFile().setHeader("Here you can edit all configuration options of the plugin\n You can use color codes('&','§','\\xa7')");
        // Saved right after setting the header so the file on disk holds the new header before the
        // updater is registered.
        cbc.getStyleFile().save();
        cbc.getStyleFile().registerUpdater(true);

        cbc.log("&a");
        cbc.log("&a&lCodeBreakerApi Enabled!");
        cbc.log("&a");

        // Every GUI of every plugin redraws on this event, so it is fired once a server tick.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> Bukkit.getPluginManager().callEvent(new UpdateEvent(UpdateTime.TICK)), 0, 1);

        // The Updater runs when Updater.Check is true or missing; only an explicit false skips it.
        if (cbc.getStyleFile().config.getBoolean("Updater.Check") && cbc.getStyleFile().config.contains("Updater.Check")){

            new Updater(
                    cbc, pluginId, "cbapi.update-available-send-msg"
            );

        }else if (!cbc.getStyleFile().config.contains("Updater.Check")){

            new Updater(
                    cbc, pluginId, "cbapi.update-available-send-msg"
            );

        }

        // Stats :)
        new MassiveStats(this, 10*60);

    }

    @Override
    public void onDisable() {
        cbc.log("&a");
        cbc.log("&a&lCodeBreakerApi Disabled!");
        cbc.log("&a");
    }

}
