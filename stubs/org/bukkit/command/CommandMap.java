// Stand-in of the server API (not the real server): commands by name, alias and prefixed name.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        known.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        known.put(name, command);
        for (String alias : command.getAliases()) known.put(alias.toLowerCase(), command);
        return true;
    }

    public Command getCommand(String name) {
        return known.get(name.toLowerCase());
    }

    /** Runs the command named by the first word with the other words as arguments. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
