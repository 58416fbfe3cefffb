/*
 * Turns a BaseCommand into a live server command: it reads the command's settings from
 * Commands.yml, skips it when disabled, and otherwise wraps it in a CommandInterpreter and adds it
 * to the server's command map.
 */
package io.qualatix.codbreakr00.api.command;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;

public class CommandBase {

    private CodeBreakerClass cbc;
    private CommandFile file;

    public CommandBase(CodeBreakerClass codeBreakerClass){
        cbc = codeBreakerClass;
        file = new CommandFile(cbc);
    }

    public void registerCommand(BaseCommand baseCommand){
        CommandSettings settings = file.getCommandSettings(baseCommand.getOptions());

        if (!settings.isEnabled()){
            cbc.log("Command /"+baseCommand.getOptions().getCommand()+" has been disabled");
            return;
        }

        CommandInterpreter command = new CommandInterpreter(cbc, baseCommand, settings);

        try {
            // The command map is read from the server object's private field by reflection; any
            // failure is printed and the command stays unregistered.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);

            CommandMap commandMap = (CommandMap)field.get(Bukkit.getServer());
            // Bukkit takes the first argument as the fallback prefix, so the command also answers
            // as "name:name".
            commandMap.register(settings.getCommand(), command);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
