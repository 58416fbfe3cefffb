package io.qualatix.codbreakr00.api;

import org.bukkit.plugin.java.JavaPlugin;

/** A plug-in that depends on the API, as the tests load it. */
public class DependingPlugin extends JavaPlugin {
    public CodeBreakerClass cbc;
    public int disables;

    @Override
    public void onEnable() {
        cbc = new CodeBreakerClass(this, "Depending", false);
    }

    @Override
    public void onDisable() {
        disables++;
    }
}
