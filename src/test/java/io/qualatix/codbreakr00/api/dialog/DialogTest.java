/*
 * Opens an EasyDialog over a chest for a new player named Alex. Its onResult records each input,
 * or a marker when it runs off the thread that calls server.tick, and accepts only input starting
 * with "Alex".
 */
package io.qualatix.codbreakr00.api.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.qualatix.codbreakr00.api.Host;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class DialogTest extends Host {
    private final List<String> results = new ArrayList<>();

    private CraftPlayer ask() {
        CraftPlayer player = join("Alex");
        player.openInventory(Bukkit.createInventory(null, 9, "Chest"));
        Thread ticking = Thread.currentThread();
        new EasyDialog(player, cbc, "Name", "§bName", "§7Type a name", "§cClosed", "stop") {
            public boolean onResult(String input) {
                results.add(Thread.currentThread() == ticking ? input : "off the ticking thread");
                return input.startsWith("Alex");
            }
        };
        return player;
    }

    @Test
    void nextLinesGoToTheDialogUntilItAccepts() {
        CraftPlayer player = ask();
        // Starting the dialog closes the open chest and shows the title and subtitle.
        assertNull(player.getOpenInventory());
        assertEquals("§bName", player.title);
        assertEquals("§7Type a name", player.subtitle);
        player.chat("ab");
        server.tick(1);
        assertEquals("§bName", player.title);
        player.command("/greet");
        // A command line also goes to the dialog, and the accepting "Alexander" clears the title;
        // "later" arrives after the dialog has ended and is not recorded.
        player.chat("Alexander");
        server.tick(1);
        assertNull(player.title);
        player.chat("later");
        server.tick(1);
        assertEquals(List.of("ab", "/greet", "Alexander"), results);
        assertEquals(List.of(), player.messages);
    }

    @Test
    void closeWordsAndQuittingEndTheDialog() {
        CraftPlayer player = ask();
        player.chat("STOP");
        server.tick(1);
        assertEquals("Depending> Closed", last(player));
        assertNull(player.title);
        player.chat("Alexander");
        // "close" ends a dialog just like the given word "stop", which matches regardless of case
        // as "STOP" shows, and neither word reaches onResult.
        ask().chat("close");
        CraftPlayer third = ask();
        // Quitting ends the dialog too, so a later accepted line is not recorded.
        third.quit();
        third.chat("Alexander");
        server.tick(1);
        assertEquals(List.of(), results);
    }
}
