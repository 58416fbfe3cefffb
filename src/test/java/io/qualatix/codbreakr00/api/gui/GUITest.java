/*
 * Drives the GUI classes through a player named Alex who joins before each test: an EasyGUI with
 * one flashing item, a 50-word BrowserGUI, and the confirmation, material and restart menus. GUI
 * slot numbers are one above inventory indices, so an item set to slot 3 is read at index 2, and
 * BrowserGUI's next button at slot 54 is clicked at index 53.
 */
package io.qualatix.codbreakr00.api.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.Host;
import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;
import io.qualatix.codbreakr00.api.gui.animations.StaticTitle;
import io.qualatix.codbreakr00.api.gui.list.ConfirmationMenu;
import io.qualatix.codbreakr00.api.gui.list.MaterialChooser;
import io.qualatix.codbreakr00.api.gui.list.RestartGUI;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GUITest extends Host {
    private final List<String> clicks = new ArrayList<>();
    private CraftPlayer player;

    @BeforeEach
    void joinPlayer() {
        player = join("Alex");
    }

    private String name(int index) {
        ItemStack item = player.getOpenInventory().getItem(index);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    private EasyGUI star() {
        // Internal name Star, default title Stars, 18 slots, one item at slot 3 flashing green and
        // white for two ticks each, and a Speed setting of 2.
        return new EasyGUI(player, cbc, "Star", "Stars", 18) {
            public GUIItem[] getDefaultGUIItems() {
                return new GUIItem[]{new GUIItem("Star", new CustomMaterial(Material.EMERALD_BLOCK))
                        .setTitle(new FlashingTitle("§a", 2, "§f", 2, "Star")).setSlot(3)};
            }

            public HashMap<String, Object> getDefaultAdditionalSettings() {
                HashMap<String, Object> settings = new HashMap<>();
                settings.put("Speed", 2);
                return settings;
            }
        };
    }

    @Test
    void guiDrawsAnimatesAndRunsClicks() {
        EasyGUI gui = star();
        gui.putButton(new Button(gui.getItem("Star"), (p, type) -> clicks.add(type.name())));
        gui.openGUI();
        assertEquals("Stars", player.getOpenInventory().getTitle());
        assertEquals(18, player.getOpenInventory().getSize());
        assertEquals(2, gui.getSettingValue("Speed"));
        server.tick(1);
        assertEquals("§aStar", name(2));
        // After one tick the name is green; two ticks later the white frame shows.
        server.tick(2);
        assertEquals("§fStar", name(2));

        // click is expected to return true for a pickup on the button and for shift-moves even off
        // a button, and false for a pickup on an empty GUI slot or in the player's own inventory.
        assertTrue(player.click(2, InventoryAction.PICKUP_ALL));
        player.click(2, InventoryAction.PICKUP_HALF);
        player.click(2, InventoryAction.CLONE_STACK);
        player.click(2, InventoryAction.DROP_ONE_SLOT);
        assertTrue(player.click(2, InventoryAction.MOVE_TO_OTHER_INVENTORY));
        assertFalse(player.click(5, InventoryAction.PICKUP_ALL));
        Inventory own = Bukkit.createInventory(null, 36, "Inventory");
        assertFalse(player.click(own, 0, InventoryAction.PICKUP_ALL));
        assertTrue(player.click(own, 0, InventoryAction.MOVE_TO_OTHER_INVENTORY));
        assertTrue(player.click(5, InventoryAction.COLLECT_TO_CURSOR));
        // Only the four button clicks are recorded, mapped as pickup-all to LEFT_CLICK,
        // pickup-half to RIGHT_CLICK, clone to MIDDLE_CLICK and drop-one to Q.
        assertEquals(List.of("LEFT_CLICK", "RIGHT_CLICK", "MIDDLE_CLICK", "Q"), clicks);

        gui.removeButton(3);
        server.tick(1);
        // Removing the button at slot 3 leaves index 2 empty from the next redraw on.
        assertNull(name(2));
        gui.setTitle("Other");
        assertEquals("Other", player.getOpenInventory().getTitle());
        // Title and size changes reach the open inventory at once, without a tick.
        gui.setSlots(27);
        assertEquals(27, player.getOpenInventory().getSize());
    }

    @Test
    void closedOrLeftGuiStopsListening() throws Exception {
        EasyGUI gui = star();
        gui.putButton(new Button(gui.getItem("Star"), (p, type) -> clicks.add("click")));
        gui.openGUI();
        Inventory chest = player.getOpenInventory();
        player.closeInventory();
        server.tick(1);
        // The chest the player closed gets nothing drawn on the following tick, so index 2 stays
        // empty.
        assertNull(chest.getItem(2));
        gui.openGUI();
        player.quit();
        player.click(2, InventoryAction.PICKUP_ALL);
        // After quitting, a click at the button's index runs nothing.
        assertEquals(List.of(), clicks);

        File style = new File(dir, "plugins/Depending/StyleFile.yml");
        Files.writeString(style.toPath(), Files.readString(style.toPath()).replace("Title: Stars", "Title: Edited"));
        cbc.getStyleFile().refresh();
        // The Title key in Depending's StyleFile.yml wins over the default title once the file is
        // edited and refreshed and a new CodeBreakerClass is built.
        cbc = new io.qualatix.codbreakr00.api.CodeBreakerClass(plugin, "Depending", false);
        assertEquals("Edited", star().getTitle());
    }

    /**
     * Fifty words, "Item 0" to "Item 49", each a stone button named after itself, shown 45 to a
     * page.
     */
    class Words extends BrowserGUI<String> {
        Words() {
            super(player, cbc, "Words", "Words");
        }

        public String[] getObjects() {
            String[] words = new String[50];
            for (int i = 0; i < words.length; i++) words[i] = "Item " + i;
            return words;
        }

        public Button getButton(String word) {
            return new Button(new GUIItem(word, new CustomMaterial(Material.STONE)).setTitle(new StaticTitle(word)), null);
        }

        public GUIItem[] getDefaultGUIItems() {
            return new GUIItem[0];
        }
    }

    @Test
    void pagesSearchAndBack() {
        Words words = new Words();
        words.setBack(p -> clicks.add("back"));
        words.refresh();
        words.openGUI();
        server.tick(1);
        // Page one fills indices 0 to 44, and index 45, the previous button, is absent on the
        // first page.
        assertEquals("Item 44", name(44));
        assertNull(name(45));
        player.click(53, InventoryAction.PICKUP_ALL);
        server.tick(1);
        // Next shows page two: Items 45 to 49 at indices 0 to 4, and no next button at index 53 on
        // the last page.
        assertEquals("Item 49", name(4));
        assertNull(name(5));
        assertNull(name(53));
        player.click(45, InventoryAction.PICKUP_ALL);
        server.tick(1);
        assertEquals("Item 5", name(5));

        // Search at index 49 closes the chest for a dialog; "Item 4" then matches Item 4 and Item
        // 40 to Item 49, eleven words at indices 0 to 10.
        player.click(49, InventoryAction.PICKUP_ALL);
        assertNull(player.getOpenInventory());
        assertEquals("§bSearch", player.title);
        player.chat("Item 4");
        server.tick(2);
        assertEquals("Item 4", name(0));
        assertEquals("Item 49", name(10));
        assertNull(name(11));
        player.click(49, InventoryAction.PICKUP_ALL);
        server.tick(1);
        // Clicking search again while a search is active keeps the chest open and brings back the
        // full list.
        assertEquals("Item 11", name(11));
        // The back button at index 47 runs the action given to setBack.
        player.click(47, InventoryAction.PICKUP_ALL);
        assertEquals(List.of("back"), clicks);
    }

    @Test
    void confirmationMenuChooses() {
        new ConfirmationMenu(player, cbc, "Delete?") {
            public void choose(boolean confirmed) {
                clicks.add("" + confirmed);
            }
        };
        assertEquals("Delete?", player.getOpenInventory().getTitle());
        // Index 11 confirms and index 15 declines.
        player.click(11, InventoryAction.PICKUP_ALL);
        player.click(15, InventoryAction.PICKUP_ALL);
        assertEquals(List.of("true", "false"), clicks);
    }

    @Test
    void materialChooserListsAndTakesTypedIds() {
        new MaterialChooser(player, "Pick", null, cbc) {
            public void choosen(Player player, CustomMaterial material) {
                clicks.add(material.getMaterial().name());
            }
        };
        server.tick(1);
        // Name Tag sits at index 0 and Stone at index 8 with index 9 empty, and the numeric id is
        // on the third lore line.
        assertEquals("§aName Tag", name(0).replace("§f", ""));
        assertEquals("§7Id: §e421", player.getOpenInventory().getItem(0).getItemMeta().getLore().get(2));
        assertEquals("§aStone", name(8).replace("§f", ""));
        assertNull(name(9));
        player.click(0, InventoryAction.PICKUP_ALL);

        // Index 51 (slot 52) opens a dialog for a typed id; text that names no item gets a retry
        // message and keeps the dialog open, while "1:0" chooses STONE and ends it.
        player.click(51, InventoryAction.PICKUP_ALL);
        player.chat("abc");
        server.tick(1);
        assertEquals("Depending> Cannot find item abc . Retry", last(player));
        assertEquals("§bChoose Material", player.title);
        player.chat("1:0");
        server.tick(1);
        assertEquals(List.of("NAME_TAG", "STONE"), clicks);
        assertNull(player.title);
    }

    @Test
    void restartFillsTheChestThenStopsTheServer() {
        new RestartGUI(player, cbc);
        server.tick(1);
        player.click(13, InventoryAction.PICKUP_ALL);
        assertEquals("Restarting...", player.getOpenInventory().getTitle());
        // Filling is gradual: after 20 ticks the 27-slot chest is partly filled and the server
        // still runs, and after 100 more it is full, the server is stopped and both plug-ins are
        // disabled.
        server.tick(20);
        assertTrue(countFilled() > 0 && countFilled() < 27 && server.isRunning());
        server.tick(100);
        assertEquals(27, countFilled());
        assertFalse(server.isRunning());
        assertFalse(main.isEnabled());
        assertFalse(plugin.isEnabled());
    }

    private int countFilled() {
        int filled = 0;
        for (int i = 0; i < 27; i++) if (player.getOpenInventory().getItem(i) != null) filled++;
        return filled;
    }
}
