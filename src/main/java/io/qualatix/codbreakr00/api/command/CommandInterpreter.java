/*
 * Bukkit command that checks permission for players, runs the matching BaseCommand handler and
 * turns the returned Outcome into a chat message.
 */
package io.qualatix.codbreakr00.api.command;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class CommandInterpreter extends BukkitCommand {
    private CodeBreakerClass cbc;
    private BaseCommand baseCommand;
    private CommandSettings settings;
    public CommandInterpreter(CodeBreakerClass codeBreakerClass, BaseCommand baseCommand, CommandSettings commandSettings){
        // Empty description and usage; the configured aliases are copied into a new mutable list.
        super(commandSettings.getCommand(), "", "", new ArrayList<>(Arrays.asList(commandSettings.getAliases())));
        this.cbc = codeBreakerClass;
        this.baseCommand = baseCommand;
        this.settings = commandSettings;
    }

    @Override
    public boolean execute(CommandSender sender, String command, String[] args) {

        Outcome out;

        if (sender instanceof Player){
            Player p = (Player)sender;

            // "None" in any letter case turns the permission check off; console senders are never
            // checked.
            if (!settings.getPermission().equalsIgnoreCase("None") && !p.hasPermission(settings.getPermission())){
                out = Outcome.NO_PERMISSION;
            }else {
                out = baseCommand.executePlayer(p, args);
            }

        }else {
            out = baseCommand.executeConsole(sender, args);
        }

        dealOutcome(this.baseCommand, !(sender instanceof Player), sender, out);

        // Returns false whatever the Outcome.
        return false;
    }

    public void dealOutcome(BaseCommand baseCommand, boolean forConsole, CommandSender sender, Outcome outcome){
        if (outcome == Outcome.NO_PERMISSION){
            sender.sendMessage(cbc.getPrefix()+"§7You dont have enough permissions");
        }else if (outcome == Outcome.NOT_SUPPORTED){
            // The text depends on the sender: a console gets "not made for the console", a player
            // gets "only via the console".
            if(forConsole) {
                sender.sendMessage(cbc.getPrefix()+"§7This command is not made for the §econsole");
            }else{
                sender.sendMessage(cbc.getPrefix()+"§7This command can be only executed via the §econsole");
            }
        }else if (outcome == Outcome.INVALID_ARGUMENTS){
            // COMPLETED, or any other Outcome not handled here, sends nothing.
            sender.sendMessage(cbc.getPrefix()+"§7Invalid arguments. Please use §e/"+baseCommand.getOptions().getCommand()+" §7to get more info");
        }
    }
}
