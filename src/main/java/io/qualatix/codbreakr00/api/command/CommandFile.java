/*
 * Keeps Commands.yml, one section per command keyed by its code name. Each lookup first adds that
 * command's defaults, saves the file and then reads the values back, so server owners can rename,
 * disable, re-permission or re-alias a command while the code keeps the same options.
 */
package io.qualatix.codbreakr00.api.command;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CommandFile {

    private File file;
    private FileConfiguration cfg;

    public CommandFile(CodeBreakerClass codeBreakerClass){
        file = new File(codeBreakerClass.getPluginDirectory().getAbsolutePath()+"/Commands.yml");
        cfg = YamlConfiguration.loadConfiguration(file);
        // With copyDefaults on, save writes the added defaults for missing keys and keeps values
        // already in the file.
        cfg.options().copyDefaults(true);
    }

    public CommandSettings getCommandSettings(CommandOptions options){
        // The section key is always the code's name, so editing ".command" renames the live
        // command while the key stays the same; options "spawn" with no permission gives
        // spawn.command spawn, enabled true, permission None and an empty alias list.
        cfg.addDefault(options.getCommand()+".command", options.getCommand());
        cfg.addDefault(options.getCommand()+".enabled", true);
        cfg.addDefault(options.getCommand()+".permission", options.getPermission());
        cfg.addDefault(options.getCommand()+".aliases", options.getAliases());

        try {
            cfg.save(file);
        }catch (IOException ex){
            // When saving fails the error is only printed, and the values are still read from
            // memory below.
            ex.printStackTrace();
        }

        String command = cfg.getString(options.getCommand()+".command");
        boolean enabled = cfg.getBoolean(options.getCommand()+".enabled");
        String permission = cfg.getString(options.getCommand()+".permission");
        List<String> aliases = cfg.getStringList(options.getCommand()+".aliases");

        return new CommandSettings(enabled, command, permission, aliases.toArray(new String[aliases.size()]));
    }

}
