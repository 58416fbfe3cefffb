package io.qualatix.codbreakr00.api.command;

/**
 * Values for one command as read back from Commands.yml, which CommandBase and CommandInterpreter
 * use in place of the code's options.
 */
public class CommandSettings {
    private boolean enabled;
    private String command;
    private String permission;
    private String[] aliases;

    public CommandSettings(boolean enabled, String command, String permission, String[] aliases){
        this.enabled = enabled;
        this.command = command;

        this.permission = permission;

        this.aliases = aliases;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public String getCommand(){
        return command;
    }

    public String getPermission(){
        return permission;
    }

    public String[] getAliases(){
        return aliases;
    }

}
