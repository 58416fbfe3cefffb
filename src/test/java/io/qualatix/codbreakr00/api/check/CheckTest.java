/*
 * Runs Depend checks on the depending plug-in and reads PluginInfo from its plugin.yml. A check
 * logs its start at once and reports later: nothing is logged within 19 ticks, and by 140 ticks a
 * found plug-in is confirmed, while a missing or disabled one switches the checking plug-in off.
 */
package io.qualatix.codbreakr00.api.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.Host;
import io.qualatix.codbreakr00.api.help.PluginInfo;

import java.util.List;

import org.junit.jupiter.api.Test;

class CheckTest extends Host {

    @Test
    void dependFindsAnEnabledPlugin() {
        new Depend(cbc, "Depending").check("CodeBreakerApi");
        assertTrue(console().contains("[Depending] Starting check of CodeBreakerApi..."));
        server.tick(19);
        assertFalse(console().contains("founded"));
        server.tick(121);
        assertTrue(console().contains("Plugin CodeBreakerApi founded correctly!"));
        assertTrue(plugin.isEnabled());
    }

    @Test
    void dependDisablesThePluginWhenTheOtherIsMissingOrDisabled() {
        new Depend(cbc, "Depending").check("Vault");
        server.tick(140);
        assertTrue(console().contains("Cant find the plugin Vault"));
        assertFalse(plugin.isEnabled());
        // disables counts onDisable calls, so one missing plug-in disabled it exactly once.
        assertEquals(1, plugin.disables);

        server.getPluginManager().enablePlugin(plugin);
        server.getPluginManager().disablePlugin(main);
        // Re-enabling ran onEnable again, which replaced plugin.cbc, so the new instance is used;
        // Main being disabled counts as not found.
        new Depend(plugin.cbc, "Depending").check("CodeBreakerApi");
        server.tick(140);
        assertTrue(console().contains("Cant find the plugin CodeBreakerApi"));
        assertEquals(2, plugin.disables);
    }

    @Test
    void pluginInfoReadsPluginYml() {
        PluginInfo info = new PluginInfo(cbc);
        assertEquals("2.1", info.getVersion());
        assertEquals(List.of("Ann", "Bob"), info.getAuthors());
        assertEquals(List.of("CodeBreakerApi"), info.getDepends());
        assertEquals(List.of("Vault"), info.getSoftDepends());
        assertEquals("example.org", info.getWeb());
    }
}
