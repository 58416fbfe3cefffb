/*
 * Checks Config, the YAML file wrapper, in the plug-in directory that Host provides. The first
 * test covers saving, reloading and stored locations for a file that has no bundled default. The
 * second covers how createFile, saveFile and clear treat the bundled config.yml.
 */
package io.qualatix.codbreakr00.api.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.Host;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class ConfigTest extends Host {

    @Test
    void fileWithoutBundledDefaultsLoadsSavesAndReloads() {
        Config config = new Config(cbc, cbc.getPluginDirectory().getPath(), "data");
        config.getFile().set("count", 3);
        config.saveFile();
        assertTrue(new File(cbc.getPluginDirectory(), "data.yml").exists());
        config.getFile().set("count", 4);
        // reloadFile drops the unsaved 4 and reads back the saved 3.
        config.reloadFile();
        assertEquals(3, config.getFile().getInt("count"));

        // A location stored under a key keeps its world name, coordinates, yaw and pitch through a
        // save and reload.
        config.setLocation(new Location(Bukkit.getWorld("world"), 1.5, 64, -2, 90, 10), "Spawn");
        config.saveFile();
        config.reloadFile();
        Location location = config.getLocation("Spawn");
        assertEquals("world", location.getWorld().getName());
        assertEquals(1.5, location.getX());
        assertEquals(-2, location.getZ());
        assertEquals(90, location.getYaw());
        assertEquals(10, location.getPitch());
    }

    @Test
    void bundledDefaultsAreWrittenAndClearKeepsThemAlone() throws Exception {
        Config config = new Config(cbc, new File(cbc.getPluginDirectory(), "config.yml"));
        // createFile writes the bundled config.yml text to disk.
        config.createFile();
        File file = new File(cbc.getPluginDirectory(), "config.yml");
        assertEquals("greeting: hello\n", Files.readString(file.toPath()));

        config.getFile().set("greeting", "hi");
        config.getFile().set("extra", 1);
        // A second createFile leaves the existing file alone even with unsaved edits; only
        // saveFile writes them.
        config.createFile();
        assertEquals("greeting: hello\n", Files.readString(file.toPath()));
        config.saveFile();
        assertFalse(Files.readString(file.toPath()).contains("hello"));

        // clear puts the bundled text back on disk and drops keys that only memory held.
        config.clear();
        assertEquals("greeting: hello\n", Files.readString(file.toPath()));
        assertNull(config.getFile().get("extra"));
    }
}
