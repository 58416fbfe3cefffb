/*
 * Registers one `/menu` command that the console is refused and that, for a player, builds a GUI
 * with a single flashing button and opens it, while counting how often the plug-in is disabled.
 */
package io.qualatix.codbreakr00.api;

import io.qualatix.codbreakr00.api.command.BaseCommand;
import io.qualatix.codbreakr00.api.command.CommandOptions;
import io.qualatix.codbreakr00.api.command.Outcome;
import io.qualatix.codbreakr00.api.gui.Button;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.GUI;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** A plug-in that depends on the API, as the tests load it: `/menu` opens a chest GUI for a player. */
public class DependingPlugin extends JavaPlugin {
    public CodeBreakerClass cbc;
    /**
     * Raised by onDisable; CheckTest reads it to count how often a failed dependency check
     * switched the plug-in off.
     */
    public int disables;

    @Override
    public void onEnable() {
        // onEnable makes a new CodeBreakerClass each time it runs, so re-enabling the plug-in
        // replaces cbc.
        cbc = new CodeBreakerClass(this, "Depending", false);
        cbc.registerCommand(new BaseCommand() {
            public Outcome executePlayer(Player p, String[] args) {
                GUI gui = new GUI(p, cbc);
                // Slot 1 lands at inventory index 0, and the one-tick frames make the name
                // alternate between white and green on successive ticks.
                gui.putButton(new Button(new GUIItem("Menu", new CustomMaterial(Material.STONE))
                        .setTitle(new FlashingTitle("§a", 1, "§f", 1, "Menu")).setSlot(1), null));
                gui.openGUI();
                return Outcome.COMPLETED;
            }

            public Outcome executeConsole(CommandSender s, String[] args) {
                return Outcome.NOT_SUPPORTED;
            }

            public CommandOptions getOptions() {
                return new CommandOptions("menu");
            }
        });
    }

    @Override
    public void onDisable() {
        disables++;
    }
}
