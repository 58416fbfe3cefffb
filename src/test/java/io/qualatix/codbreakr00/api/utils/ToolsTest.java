/*
 * Checks the static helpers in Tools and Text and the Placeholders map. They cover number, colour,
 * size and time formatting, progress bars and time parsing. They also cover exporting a bundled
 * resource, listing a folder inside a plug-in jar, and a Utils subclass whose event handler is
 * registered for its plug-in. The tests run against the server and plug-in that Host sets up.
 */
package io.qualatix.codbreakr00.api.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.Host;
import io.qualatix.codbreakr00.api.managers.Text;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class ToolsTest extends Host {

    @Test
    void textHelpers() {
        // The US locale fixes the digit grouping separator to a comma.
        Locale.setDefault(Locale.US);
        assertEquals("1,234,567", Tools.getNumberString(1234567));
        assertEquals("§aHi", Tools.c("&aHi"));
        // c(false) gives the red colour code.
        assertEquals("§c", Tools.c(false));
        assertArrayEquals(new String[]{"§a1", "§b2"}, Tools.c(new String[]{"&a1", "&b2"}));
        assertEquals(List.of("§a1"), Tools.c(new ArrayList<>(List.of("&a1"))));
        // Sizes step by 1024: 1536 bytes is 1.5 kB, exactly 1024*1024 drops the fraction to 1 MB,
        // and zero gives a bare 0 with no unit.
        assertEquals("1.5 kB", Tools.readableFileSize(1536));
        assertEquals("1 MB", Tools.readableFileSize(1024 * 1024));
        assertEquals("0", Tools.readableFileSize(0));
        // ed and yn give plain words, while the c forms add a colour: red for false and green for
        // true.
        assertEquals("enable no §cdisable §ayes", Tools.ed(true) + " " + Tools.yn(false) + " " + Tools.edc(false) + " " + Tools.ync(true));
        assertEquals("Word", Tools.firstUpperCase("word"));
        // lineSplitter breaks at newlines and then at the given width, so defg becomes def and g.
        assertArrayEquals(new String[]{"abc", "def", "g"}, Tools.lineSplitter("abc\ndefg", 3));
        assertEquals("Name Tag", Tools.getEnumName(Material.NAME_TAG));
        assertEquals("***", Tools.getSecretPassword("abc"));
        // Filling 3 of 10 over 20 symbols gives 6 in the first colour and 14 in the second.
        assertEquals("§a||||||§7||||||||||||||", Tools.getProgressBar(3, 10, 20, "|", "&a", "&7"));
        assertEquals("§aHi", Text.color("&aHi"));
        // The second argument replaces & as the colour marker.
        assertEquals("§aHi", Text.color("#aHi", "#"));
        assertEquals("hi HI", Text.lower("Hi") + " " + Text.upper("Hi"));
        Placeholders placeholders = Placeholders.addPlaceHolder("{a}", "1");
        placeholders.put("{b}", "2");
        assertEquals("1 and 2", placeholders.apply("{a} and {b}"));
    }

    @Test
    void timeStringsBothWays() {
        // 90061 seconds is 86400+3600+60+1, one of each unit.
        assertEquals("1 Day, 1 Hour, 1 Minute, 1 Second", Tools.getTimeString(90061));
        // The third argument caps the number of units shown, so the trailing 5 seconds are
        // dropped.
        assertEquals("2 Days, 2 Hours", Tools.getTimeString(2 * 86400 + 7200 + 5, TimeUnit.SECONDS, 2));
        // Units with a count of zero are skipped, so no minutes appear.
        assertEquals("1 Hour, 2 Seconds", Tools.getTimeString(3602));
        // Anything under a second gives Now.
        assertEquals("Now", Tools.getTimeString(999, TimeUnit.MILLISECONDS));
        assertEquals(86400 + 5 * 3600 + 10, Tools.getTimeSecondsFromString("1d 5h 10s"));
        // The tokens x and 5y are ignored, leaving only the 2 minutes.
        assertEquals(120, Tools.getTimeSecondsFromString("2m x 5y"));
    }

    @Test
    void exportFileCopiesABundledResource() throws Exception {
        // Without the overwrite flag an existing file is kept; with it the bundled text is written
        // again.
        File file = Tools.exportFile("config.yml", false, cbc);
        assertEquals("greeting: hello\n", Files.readString(file.toPath()));
        Files.writeString(file.toPath(), "greeting: hi\n");
        Tools.exportFile("config.yml", false, cbc);
        assertEquals("greeting: hi\n", Files.readString(file.toPath()));
        Tools.exportFile("config.yml", true, cbc);
        assertEquals("greeting: hello\n", Files.readString(file.toPath()));
    }

    @Test
    void getResourcesListsAFolderOfThePluginJar() throws Exception {
        // Builds a jar holding plugin.yml, the DependingPlugin classes copied from the test
        // classpath, empty entries under lang/, and one entry outside that folder.
        File jar = new File(dir, "Jarred.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("plugin.yml"));
            out.write("name: Jarred\nmain: io.qualatix.codbreakr00.api.DependingPlugin\nversion: '3'\n".getBytes());
            for (String type : new String[]{"DependingPlugin", "DependingPlugin$1"}) {
                out.putNextEntry(new JarEntry("io/qualatix/codbreakr00/api/" + type + ".class"));
                try (InputStream in = getClass().getResourceAsStream("/io/qualatix/codbreakr00/api/" + type + ".class")) {
                    in.transferTo(out);
                }
            }
            for (String name : new String[]{"lang/", "lang/en.yml", "lang/de.yml", "other.yml"}) out.putNextEntry(new JarEntry(name));
        }
        JavaPlugin jarred = server.enableJar(jar);
        // Only the file names directly in lang come back, not the folder entry or other.yml; they
        // are sorted before comparing.
        String[] found = Tools.getResources(jarred.getClass(), "lang", new CodeBreakerClass(jarred, "Jarred", false));
        Arrays.sort(found);
        assertArrayEquals(new String[]{"de.yml", "en.yml"}, found);
    }

    @Test
    void utilsListenerIsRegisteredForItsPlugin() {
        // getSpigotVersion reports this value later in the test.
        published = "9.9";
        List<String> seen = new ArrayList<>();
        // Enable is never called here, yet its log line appears, so building the Utils runs it and
        // registers the join handler.
        Utils utils = new Utils("Helper", cbc) {
            @Override
            public void Enable() {
                log("enabled");
            }

            @EventHandler
            public void join(PlayerJoinEvent event) {
                seen.add(event.getPlayer().getName());
                // The prefix comes from the Utils name, Helper, and the &a code is coloured when
                // sent.
                sendMessage((CraftPlayer) event.getPlayer(), getPrefix() + "&ahi");
            }
        };
        CraftPlayer player = join("Alex");
        assertEquals(List.of("Alex"), seen);
        assertEquals("§9Helper>§r §ahi", player.messages.get(0));
        assertTrue(console().contains("[Depending] enabled"));
        // The plugin name is the Utils name, not the name of the host plug-in.
        assertEquals("Helper v1_12_R1 2.1 9.9", utils.getPluginName() + " " + utils.getServerVersion() + " "
                + utils.getPluginVersion() + " " + utils.getSpigotVersion("1"));
        assertEquals(cbc.getStyleFile(), utils.getStyleFile());
        assertEquals(plugin, utils.getPlugin());
    }
}
