/*
 * Registers commands through cbc with a helper whose executor logs each call as the sender's name,
 * or "console", followed by the comma-joined arguments, and returns whatever outcome the test has
 * set. The tests cover the Commands.yml entry written on registration, alias lookup, the
 * player-only permission check, the message each outcome sends, and edits to Commands.yml that
 * disable or rename commands.
 */
package io.qualatix.codbreakr00.api.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends Host {
    private final List<String> calls = new ArrayList<>();
    /**
     * Read when a command runs, so changing it between commands changes the reply without
     * registering again.
     */
    private Outcome outcome = Outcome.COMPLETED;

    private void register(CommandOptions options) {
        cbc.registerCommand(new BaseCommand() {
            public Outcome executePlayer(Player p, String[] args) {
                calls.add(p.getName() + " " + String.join(",", args));
                return outcome;
            }

            public Outcome executeConsole(CommandSender s, String[] args) {
                calls.add("console " + String.join(",", args));
                return outcome;
            }

            public CommandOptions getOptions() {
                return options;
            }
        });
    }

    private String lastConsole() {
        List<String> messages = server.getConsoleSender().messages;
        return messages.get(messages.size() - 1).replaceAll("§.", "");
    }

    @Test
    void registeredCommandRunsFromConsoleAndPlayers() {
        register(new CommandOptions("greet").addAlias("hi"));
        YamlConfiguration file = YamlConfiguration.loadConfiguration(new File(dir, "plugins/Depending/Commands.yml"));
        // Registration writes a default entry keyed by the command name: enabled, permission
        // "None" and the aliases given.
        assertEquals("greet", file.getString("greet.command"));
        assertTrue(file.getBoolean("greet.enabled"));
        assertEquals("None", file.getString("greet.permission"));
        assertEquals(List.of("hi"), file.getStringList("greet.aliases"));
        assertSame(server.getCommandMap().getCommand("greet"), server.getCommandMap().getCommand("hi"));
        // The alias and the "greet:" prefixed name resolve to the very same command object.
        assertSame(server.getCommandMap().getCommand("greet"), server.getCommandMap().getCommand("greet:greet"));

        server.dispatchCommand(server.getConsoleSender(), "greet a b");
        CraftPlayer player = join("Alex");
        player.command("/hi a");
        // "greet a b" from the console gives "console a,b", and "/hi a" from Alex gives "Alex a".
        assertEquals(List.of("console a,b", "Alex a"), calls);
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void permissionIsCheckedForPlayersOnly() {
        register(new CommandOptions("secret").addPermission("test.secret"));
        CraftPlayer player = join("Alex");
        player.command("/secret");
        assertEquals("Depending> You dont have enough permissions", last(player));
        // The console passes with no permission at all; the player's second try works once
        // test.secret is added, and with no arguments each entry ends after the space.
        server.dispatchCommand(server.getConsoleSender(), "secret");
        player.permissions.add("test.secret");
        player.command("/secret");
        assertEquals(List.of("console ", "Alex "), calls);
    }

    @Test
    void outcomesSendTheirMessages() {
        register(new CommandOptions("greet"));
        CraftPlayer player = join("Alex");
        outcome = Outcome.NOT_SUPPORTED;
        player.command("/greet");
        // NOT_SUPPORTED words its reply by sender: a player is sent to the console, and the
        // console is told the command is not for it.
        assertEquals("Depending> This command can be only executed via the console", last(player));
        server.dispatchCommand(server.getConsoleSender(), "greet");
        assertEquals("Depending> This command is not made for the console", lastConsole());
        outcome = Outcome.INVALID_ARGUMENTS;
        player.command("/greet");
        // INVALID_ARGUMENTS points the sender to /greet, the command's own name.
        assertEquals("Depending> Invalid arguments. Please use /greet to get more info", last(player));
        outcome = Outcome.COMPLETED;
        player.messages.clear();
        player.command("/greet");
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void fileDisablesRenamesAndAddsAliases() throws Exception {
        Files.writeString(new File(dir, "plugins/Depending/Commands.yml").toPath(),
                "quiet:\n  enabled: false\nold:\n  command: fresh\n  aliases: [alt]\n");
        // The new CodeBreakerClass is made after the file is written, and the commands registered
        // through it follow the edited entries.
        cbc = new io.qualatix.codbreakr00.api.CodeBreakerClass(plugin, "Depending", false);
        register(new CommandOptions("quiet"));
        assertNull(server.getCommandMap().getCommand("quiet"));
        assertTrue(console().contains("Command /quiet has been disabled"));
        register(new CommandOptions("old"));
        // The entry keyed "old" renames the command to fresh and adds the alias alt, so the old
        // name is not registered.
        assertNull(server.getCommandMap().getCommand("old"));
        server.dispatchCommand(server.getConsoleSender(), "fresh 1");
        server.dispatchCommand(server.getConsoleSender(), "alt 2");
        assertEquals(List.of("console 1", "console 2"), calls);
    }
}
