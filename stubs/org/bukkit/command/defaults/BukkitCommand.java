// Stand-in of the server API (not the real server): base of plug-in made commands.
package org.bukkit.command.defaults;

import java.util.List;

import org.bukkit.command.Command;

public abstract class BukkitCommand extends Command {
    protected BukkitCommand(String name, String description, String usageMessage, List<String> aliases) {
        super(name, aliases);
    }
}
