/*
 * Contract each command implements: one handler for players, one for the console, and the options
 * used to seed its config entry.
 */
package io.qualatix.codbreakr00.api.command;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public interface BaseCommand {
    Outcome executePlayer(Player p, String[] args);
    Outcome executeConsole(CommandSender s, String[] args);
    CommandOptions getOptions();
}
