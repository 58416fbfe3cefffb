/*
 * Checks StyleFile, which the CodeBreakerClass from Host exposes and which holds messages, GUI
 * titles, sizes and item settings. Registered defaults are written to the Depending plug-in's
 * StyleFile.yml and read back from it. Editing that file and calling refresh makes the edits win
 * over later registrations. The tests also cover the cached prefix, clear, GUIItem and GUISettings
 * round trips, and the common back item.
 */
package io.qualatix.codbreakr00.api.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.Host;
import io.qualatix.codbreakr00.api.gui.CustomMaterial;
import io.qualatix.codbreakr00.api.gui.GUIItem;
import io.qualatix.codbreakr00.api.gui.GUISettings;
import io.qualatix.codbreakr00.api.gui.GUISettingsProvider;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;
import io.qualatix.codbreakr00.api.gui.animations.StaticTitle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class StyleFileTest extends Host {

    private StyleFile style() {
        return cbc.getStyleFile();
    }

    private Path file() {
        return new File(dir, "plugins/Depending/StyleFile.yml").toPath();
    }

    /**
     * Rewrites the file text and then refreshes, so the next read sees the edit.
     */
    private void edit(String from, String to) throws Exception {
        Files.writeString(file(), Files.readString(file()).replace(from, to));
        style().refresh();
    }

    @Test
    void registeredValuesAreWrittenAndEditsWin() throws Exception {
        style().registerMessage("Hello", "&aHi");
        style().registerGUITitle("Menu", "My Menu");
        style().registerGUISize("Menu", 27);
        // The name is registered with a section sign but is written and read back in & form, as
        // the Name line check and getItemName show.
        style().registerItemName("Menu", "Stone", "§aRock");
        style().registerItemMaterial("Menu", "Stone", Material.STONE);
        style().registerItemAmount("Menu", "Stone", 3);
        style().registerItemLore("Menu", "Stone", List.of("one"));
        style().registerItemSlot("Menu", "Stone", 5);
        assertEquals("&aHi", style().getMessage("Hello"));
        assertEquals("My Menu", style().getGUITitle("Menu"));
        assertEquals(27, style().getGUISize("Menu"));
        assertEquals("&aRock", style().getItemName("Menu", "Stone"));
        assertEquals(Material.STONE, style().getItemMaterial("Menu", "Stone"));
        assertEquals(3, style().getItemAmount("Menu", "Stone"));
        assertEquals(List.of("one"), style().getArrayLore("Menu", "Stone"));
        assertEquals(5, style().getItemSlot("Menu", "Stone"));
        assertTrue(Files.readString(file()).contains("Name: '&aRock'"));

        // Once the file holds an edited title, registering the default again does not overwrite
        // it.
        edit("Title: My Menu", "Title: Edited");
        style().registerGUITitle("Menu", "My Menu");
        assertEquals("Edited", style().getGUITitle("Menu"));
    }

    @Test
    void prefixIsCachedUntilRefreshAndKeptByClear() throws Exception {
        style().registerMessage("Hello", "Hi");
        // The prefix is edited on disk without a refresh, so getPrefix gives the cached value
        // until refresh; after it, the & code is turned into a section sign.
        Files.writeString(file(), Files.readString(file()).replace("Prefix: §9Depending> §r", "Prefix: '&cNew '"));
        assertEquals("§9Depending> §r", cbc.getPrefix());
        style().refresh();
        assertEquals("§cNew ", cbc.getPrefix());
        // clear drops registered messages but keeps the prefix at its default.
        style().clear();
        assertNull(style().getMessage("Hello"));
        assertEquals("§9Depending> §r", style().config.getString("Prefix"));
    }

    @Test
    void guiItemsRoundTrip() {
        // A GUIItem is stored under the given section and its name, and reading it back rebuilds
        // material, title, amount, slot and lore.
        style().register(new GUIItem("Gem", new CustomMaterial(Material.EMERALD_BLOCK))
                .setTitle(new FlashingTitle("§a", 2, "§f", 3, "Gem")).setAmount(4).setSlot(7)
                .setLore(new String[]{"§7shiny"}), "Items");
        GUIItem item = style().getGUIItem("Items", "Gem");
        assertEquals("133:0", item.getCustomItem().getMaterial().serialize());
        // A flashing title serializes as colour, duration, colour, duration and text joined by the
        // ƒ separator.
        assertEquals("§aƒ2ƒ§fƒ3ƒGem", item.getTitle().serialize());
        assertEquals(4, item.getCustomItem().getAmount());
        assertEquals(7, item.getSlot());
        assertEquals(List.of("§7shiny"), item.getCustomItem().getLore());

        // AIR is not kept: an item registered with it reads back with id 1, which is STONE in the
        // Material enum used here.
        style().register(new GUIItem("Nothing", new CustomMaterial(Material.AIR)).setTitle(new StaticTitle("x")), "Items");
        assertEquals(1, style().getGUIItem("Items", "Nothing").getCustomItem().getMaterial().getId());
    }

    @Test
    void guiSettingsRoundTrip() {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("Rows", 2);
        // Registering a provider writes its default title, slot count, items and extra settings
        // under the given section.
        style().register(new GUISettingsProvider() {
            public String getInternalName() {
                return "Shop";
            }

            public String getDefaultTitle() {
                return "Shop";
            }

            public int getDefaultSlots() {
                return 18;
            }

            public GUIItem[] getDefaultGUIItems() {
                return new GUIItem[]{new GUIItem("Buy", new CustomMaterial(Material.STONE)).setTitle(new StaticTitle("Buy"))};
            }

            public HashMap<String, Object> getDefaultAdditionalSettings() {
                return extra;
            }
        }, "GUI-Settings");
        GUISettings settings = style().getGUISettings("GUI-Settings", "Shop");
        assertEquals("Shop", settings.getTitle());
        assertEquals(18, settings.getSlots());
        assertEquals("Buy", settings.getGuiItems()[0].getInternalName());
        assertEquals(2, settings.getAdditionalSettings().get("Rows"));
        // The settings are cached, so a second read gives the same instance.
        assertSame(settings, style().getGUISettings("GUI-Settings", "Shop"));
    }

    @Test
    void backItemIsAFlashingSignUnlessEdited() throws Exception {
        // Without edits the common back item is a sign whose title flashes: tick 1 falls in the §b
        // frame and tick 31 in the §f frame.
        GUIItem back = cbc.getCommon().getBackItem();
        assertEquals(Material.SIGN, back.getCustomItem().getMaterial().getMaterial());
        assertEquals("§b§lBack", back.getTitle().getTitle(1, new HashMap<>()));
        assertEquals("§f§lBack", back.getTitle().getTitle(31, new HashMap<>()));

        // The file is replaced with a lone Back entry, and a new CodeBreakerClass is built so the
        // common items are read again; id 345 gives a compass and the plain Title text is used as
        // it stands.
        cbc.getStyleFile().clear();
        Files.writeString(file(), "Common:\n  GUI-Items:\n    Back:\n      Material: '345:0'\n      Title: Return\n");
        cbc = new io.qualatix.codbreakr00.api.CodeBreakerClass(plugin, "Depending", false);
        back = cbc.getCommon().getBackItem();
        assertEquals(Material.COMPASS, back.getCustomItem().getMaterial().getMaterial());
        assertEquals("Return", back.getTitle().getTitle(1, new HashMap<>()));
    }
}
