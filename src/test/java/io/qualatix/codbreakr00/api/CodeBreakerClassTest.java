/*
 * Builds a CodeBreakerClass through the depending plug-in and checks the folders, console wording
 * and colour translation it provides. It then restarts on the same folder to see the first-start
 * flag drop.
 */
package io.qualatix.codbreakr00.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.Test;

class CodeBreakerClassTest extends Host {

    @Test
    void givesADependingPluginItsFoldersLogAndWording() throws Exception {
        assertTrue(cbc.isFirstStart());
        assertEquals(new File(dir, "plugins/Depending"), cbc.getPluginDirectory());
        assertTrue(cbc.getSystemDirectory().isDirectory());
        assertTrue(console().contains("[Depending] Thank you for download Depending from CodeBreaker"));
        cbc.logCodeBreaker();
        cbc.logPluginMadeBy("Made by");
        assertTrue(console().contains("[Depending]   / ___|___   __| |"));
        assertTrue(console().contains("[Depending] Made by: "));
        // ct turns the given code character into the section sign, and '&' when none is passed, so
        // "#aHi" with '#' becomes "§aHi".
        assertEquals("§aHi §lthere", cbc.ct("&aHi &lthere"));
        assertEquals("§aHi", cbc.ct("#aHi", '#'));
        assertEquals("§9Depending> §r", cbc.getPrefix());
        assertEquals("§9Depending> §r", cbc.getPluginPrefix());
        assertEquals("Depending §r", cbc.getRawPluginPrefix());
        assertEquals("v1_12_R1", cbc.getServerVersion());
        assertEquals("2.1", cbc.getVersion());
        // A third argument of true switches the greeting from the download wording to the purchase
        // wording.
        new CodeBreakerClass(plugin, "Paid", true);
        assertTrue(console().contains("Thank you for purchasing Paid from CodeBreaker"));

        server.shutdown();
        // The new server reuses the same temporary folder, so the directories made on the first
        // start are already there.
        server = new CraftServer(dir);
        assertFalse(((DependingPlugin) server.enable("depending/")).cbc.isFirstStart());
    }
}
