/*
 * Checks Main's start-up, shutdown, update check and join notice against the local version
 * responder, and finally loads both plug-ins from real jar files. restart shuts the server down,
 * can rewrite the API's StyleFile.yml in between, and enables only Main on a new server over the
 * same folder, so the console it returns holds only the new start's output.
 */
package io.qualatix.codbreakr00.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.task.UpdateEvent;
import io.qualatix.codbreakr00.api.task.UpdateTime;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class MainTest extends Host {

    private String restart(String styleFile) throws Exception {
        server.shutdown();
        // Written while the server is down, so the new Main meets the edited file when it enables.
        if (styleFile != null) Files.writeString(new File(dir, "plugins/CodeBreakerApi/StyleFile.yml").toPath(), styleFile);
        server = new CraftServer(dir);
        main = (Main) server.enable("");
        return console();
    }

    @Test
    void enableMakesFoldersStyleFileAndTicks() throws Exception {
        assertTrue(new File(dir, "plugins/CodeBreakerApi/System").isDirectory());
        assertTrue(console().contains("Registering all files"));
        assertTrue(console().contains("Plugin Made By"));
        assertTrue(console().contains("CodeBreakerApi Enabled!"));
        String style = Files.readString(new File(dir, "plugins/CodeBreakerApi/StyleFile.yml").toPath());
        assertTrue(style.contains("# Here you can edit all configuration options of the plugin"));
        assertTrue(style.contains("Prefix: §9CodeBreakerApi> §r"));
        assertTrue(style.contains("Check: true") && style.contains("Send-OnJoin-Msg: true"));

        List<UpdateTime> updates = new ArrayList<>();
        // Registered under the depending plug-in; three ticks must deliver three TICK events, one
        // per tick.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void update(UpdateEvent event) {
                updates.add(event.getUpdateTime());
            }
        }, plugin);
        server.tick(3);
        assertEquals(List.of(UpdateTime.TICK, UpdateTime.TICK, UpdateTime.TICK), updates);
    }

    @Test
    void secondStartIsNoFirstStart() throws Exception {
        // The folders from the first start survive the restart, so the first-start registration
        // message is absent.
        assertFalse(restart(null).contains("Registering all files"));
        assertTrue(main.isEnabled());
    }

    @Test
    void disableLogs() {
        server.shutdown();
        assertTrue(console().contains("CodeBreakerApi Disabled!"));
        assertFalse(main.isEnabled());
    }

    @Test
    void updateCheckLogsOnlyADifferentVersion() throws Exception {
        // Main's enable made exactly one lookup; the published 1.0 equals its own version so
        // nothing is logged, while 2.0 after a restart gives "from 1.0 to 2.0".
        assertEquals(1, lookups);
        assertFalse(console().contains("Update me"));
        published = "2.0";
        assertTrue(restart(null).contains("Update me from 1.0 to 2.0"));
    }

    @Test
    void updateCheckSkippedWhenFalseAndQuietWhenUnreachable() throws Exception {
        published = "2.0";
        lookups = 0;
        // With Check false no request reaches the responder at all, shown by the lookup count
        // staying at 0.
        assertFalse(restart("Updater:\n  Check: false\n").contains("Update me"));
        assertEquals(0, lookups);
        // With the address unreachable and the empty style file leaving the check on, Main must
        // still enable and log no notice.
        System.setProperty("cbapi.update-url", "http://127.0.0.1:1/?resource=");
        assertFalse(restart("").contains("Update me"));
        assertTrue(main.isEnabled());
    }

    @Test
    void joinNoticeGoesToOpsAndPermissionHolders() throws Exception {
        published = "2.0";
        restart(null);
        CraftPlayer op = new CraftPlayer(server, "Op");
        op.op = true;
        CraftPlayer holder = new CraftPlayer(server, "Holder");
        holder.permissions.add("cbapi.update-available-send-msg");
        // This player has neither op nor the permission and joins before the two who qualify.
        CraftPlayer other = join("Other");
        op.join();
        holder.join();
        // Waits for the scheduler's async tasks before reading messages, as the notice is expected
        // only after them.
        server.getScheduler().awaitAsync();
        assertEquals("CodeBreakerApi> Update me from 1.0 to 2.0", last(op));
        assertEquals("CodeBreakerApi> Update me from 1.0 to 2.0", last(holder));
        assertNull(last(other));

        // With Send-OnJoin-Msg false even an op gets nothing, although 2.0 is still published.
        restart("Updater:\n  Send-OnJoin-Msg: false\n");
        CraftPlayer later = new CraftPlayer(server, "Later");
        later.op = true;
        later.join();
        server.getScheduler().awaitAsync();
        assertNull(last(later));
    }

    /** Packs the files that start with a prefix, of the folder that holds type, with strip cut off. */
    private static void jar(File jar, Class<?> type, String strip, String... prefixes) throws Exception {
        // The code source location is the classes folder that holds type, and every regular file
        // under it is walked.
        Path root = Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String name = root.relativize(file).toString();
                if (Arrays.stream(prefixes).noneMatch(name::startsWith)) continue;
                // Example: with strip "depending/", the file "depending/plugin.yml" is stored as
                // plugin.yml at the jar's root.
                out.putNextEntry(new JarEntry(name.substring(name.startsWith(strip) ? strip.length() : 0)));
                Files.copy(file, out);
            }
        }
    }

    @Test
    void dependingJarBesideTheApiJarRunsItsCommandsAndGUIs() throws Exception {
        File plugins = new File(dir, "jars/plugins");
        plugins.mkdirs();
        // The API jar takes plugin.yml and every class under io/ from Main's classes folder.
        jar(new File(plugins, "CodeBreakerApi.jar"), Main.class, "", "plugin.yml", "io/");
        // The class prefix without ".class" also catches DependingPlugin$1.class, the anonymous
        // command.
        jar(new File(plugins, "Depending.jar"), DependingPlugin.class, "depending/", "depending/", "io/qualatix/codbreakr00/api/DependingPlugin");
        server = new CraftServer(plugins.getParentFile());
        server.loadPlugins();
        server.dispatchCommand(server.getConsoleSender(), "menu");
        String console = console();
        // The API must be enabled before the depending plug-in greets, which requires the load
        // order to follow the dependency.
        assertTrue(console.indexOf("CodeBreakerApi Enabled!") < console.indexOf("[Depending] Thank you"), console);
        assertTrue(console.endsWith("Depending> This command is not made for the console"));
        CraftPlayer player = join("Alex");
        player.command("/menu");
        // One tick shows the white frame of the flashing title, the next tick the green one.
        server.tick(1);
        assertEquals("§fMenu", player.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
        server.tick(1);
        assertEquals("§aMenu", player.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
    }
}
