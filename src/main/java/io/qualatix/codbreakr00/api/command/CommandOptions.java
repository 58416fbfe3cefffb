package io.qualatix.codbreakr00.api.command;

import java.util.ArrayList;

/**
 * Built in code with chained calls to name a command and give its default aliases and permission,
 * which CommandFile writes as defaults.
 */
public class CommandOptions {
    private String command;
    private ArrayList<String> aliases;
    private String permission;

    public CommandOptions(String command){
        this.command = command;
        aliases = new ArrayList<>();
        // Default "None", which CommandInterpreter treats as no permission required.
        permission = "None";
    }

    public CommandOptions addAlias(String alias){
        aliases.add(alias);
        return this;
    }

    public CommandOptions addPermission(String permission){
        this.permission = permission;
        return this;
    }

    public String getCommand(){
        return command;
    }

    /**
     * Returns the internal list itself, so changes made by callers affect these options.
     */
    public ArrayList<String> getAliases(){
        return aliases;
    }

    public String getPermission(){
        return permission;
    }
}
