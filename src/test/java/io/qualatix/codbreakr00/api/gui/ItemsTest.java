/*
 * Checks the item and title helpers of the GUI layer. It covers CustomMaterial text forms and
 * conversion to ItemStack, and CustomItem building, placeholders, item flags, JSON round trip and
 * similarity. It also covers Button animation driven by tick and construct, and the frame lists
 * that StaticTitle, FlashingTitle and WaveEffectTitle give. Each test builds its own objects, and
 * the class has no fields, so no state passes between tests.
 */
package io.qualatix.codbreakr00.api.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.qualatix.codbreakr00.api.gui.animations.FlashingTitle;
import io.qualatix.codbreakr00.api.gui.animations.StaticTitle;
import io.qualatix.codbreakr00.api.gui.animations.Title;
import io.qualatix.codbreakr00.api.gui.animations.TitleFrame;
import io.qualatix.codbreakr00.api.gui.animations.WaveEffectTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemsTest {

    @Test
    void customMaterialTextForms() {
        // A bare id gets data value 0 in its serialized form, and the text after the slash of a
        // head is kept as written.
        assertEquals("5:0", CustomMaterial.deserialize("5").serialize());
        assertEquals("5:2", CustomMaterial.deserialize("5:2").serialize());
        assertEquals("397:3/Steve", CustomMaterial.deserialize("397:3/Steve").serialize());
        // A data value or id that is not a number makes deserialize give null.
        assertNull(CustomMaterial.deserialize("5:x"));
        assertNull(CustomMaterial.deserialize("abc"));
        // Id 160 maps to STAINED_GLASS_PANE and the data value becomes the stack's durability, so
        // reading the stack back gives 160:4 again.
        ItemStack stack = new CustomMaterial(160).setDataValue(4).toItemStack();
        assertEquals(Material.STAINED_GLASS_PANE, stack.getType());
        assertEquals(4, stack.getDurability());
        assertEquals("160:4", new CustomMaterial(stack).serialize());
        // The owner text after the slash compares without regard to case, but a material without
        // it differs from one with it.
        assertTrue(CustomMaterial.deserialize("397:3/steve").equals(CustomMaterial.deserialize("397:3/Steve")));
        assertFalse(CustomMaterial.deserialize("397:3").equals(CustomMaterial.deserialize("397:3/Steve")));
    }

    @Test
    void customItemBuildsAndRoundTrips() {
        // The lore is built in call order: setLore gives one line, setFirstLoreLine puts zero in
        // front, addLoreLines appends two more, and the material carries {owner} too.
        CustomItem item = new CustomItem(new CustomMaterial(397, (byte) 3, "{owner}"))
                .setCustomName("&a{owner}'s head").setLore(new String[]{"&7one"}).setFirstLoreLine("zero")
                .addLoreLines(new String[]{"two", "{owner}"}).setAmount(2);
        item.addEnchantment(Enchantment.DURABILITY, 3).addEnchantment(Enchantment.DAMAGE_ALL, 1).removeEnchantment(Enchantment.DAMAGE_ALL);
        HashMap<String, String> placeholders = new HashMap<>();
        placeholders.put("{owner}", "Steve");
        // Placeholders set after building still reach the name, the lore and the head owner, and &
        // codes become section signs.
        item.setPlaceholders(placeholders);
        assertEquals("§aSteve's head", item.getName());
        assertEquals(List.of("zero", "§7one", "two", "Steve"), item.getLore());
        assertEquals("397:3/Steve", item.getMaterial().serialize());
        // Removing DAMAGE_ALL leaves only DURABILITY at level 3 on the built stack.
        assertEquals(Map.of(Enchantment.DURABILITY, 3), item.get().getEnchantments());

        // Hiding enchantments sets only HIDE_ENCHANTS; hiding all attributes and then showing
        // enchantments leaves every flag but that one; showing all attributes clears every flag.
        item.showEnchantments(false);
        assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS), item.get().getItemMeta().getItemFlags());
        item.showAllAttributes(false).showEnchantments(true);
        assertEquals(ItemFlag.values().length - 1, item.get().getItemMeta().getItemFlags().size());
        item.showAllAttributes(true);
        assertTrue(item.get().getItemMeta().getItemFlags().isEmpty());

        // An item built from a material alone writes meta as null, and both forms read back equal
        // to the item they came from.
        String json = item.serialize();
        assertTrue(json.contains("\"meta\":{") && json.contains("\"itemInfo\":{"));
        assertTrue(CustomItem.deserialize(json).equals(item));
        CustomItem plain = new CustomItem(new CustomMaterial(Material.STONE));
        assertTrue(plain.serialize().contains("\"meta\":null"));
        assertTrue(CustomItem.deserialize(plain.serialize()).equals(plain));

        // clone gives a copy whose changes leave the original's name and amount as they were.
        CustomItem copy = item.clone().setCustomName("Other").setAmount(5);
        assertEquals("§aSteve's head", item.getName());
        assertFalse(copy.equals(item));
        assertTrue(copy.isSimilar(item, true, false, true));
        assertFalse(copy.isSimilar(item, false, true, false));
        assertFalse(plain.isSimilar(item, true, false, false));
        assertFalse(plain.isSimilar(item, false, false, true));
        // Changing the stack returned by get does not reach the item, whose amount stays 2.
        item.get().setAmount(9);
        assertEquals(2, item.getAmount());
    }

    @Test
    void buttonsAnimateByTheirFrames() {
        GUIItem item = new GUIItem("Gem", new CustomMaterial(Material.EMERALD_BLOCK))
                .setTitle(new FlashingTitle("§a", 2, "§f", 1, "{x}"));
        // The button fills {x} from its own placeholder, with null as its second argument.
        Button button = new Button(item, null).addPlaceholder("{x}", "Gem");
        List<String> shown = new ArrayList<>();
        // Each frame lasts as many tick calls as its duration: §a for 2 and §f for 1, after which
        // the cycle starts over, so the reads at ticks 0 to 3 give a, a, f, a.
        for (int i = 0; i < 4; i++, button.tick()) shown.add(button.construct().getItemMeta().getDisplayName());
        assertEquals(List.of("§aGem", "§aGem", "§fGem", "§aGem"), shown);
        // Buttons compare by item content and placeholders, so a clone matches but a clone with a
        // changed amount does not.
        assertTrue(button.equals(new Button(item.clone(), null).addPlaceholder("{x}", "Gem")));
        assertFalse(button.equals(new Button(item.clone().setAmount(3), null).addPlaceholder("{x}", "Gem")));
    }

    /**
     * Renders each frame as title/duration with {n} set to ab, with spaces between frames.
     */
    private static String frames(Title title) {
        StringBuilder out = new StringBuilder();
        HashMap<String, String> placeholders = new HashMap<>();
        placeholders.put("{n}", "ab");
        for (TitleFrame frame : title.getParts(placeholders)) out.append(frame.getTitle()).append('/').append(frame.getDuration()).append(' ');
        return out.toString().trim();
    }

    @Test
    void titlesGiveFramesAndRoundTrip() {
        Title still = new StaticTitle("<{n}>");
        Title flash = new FlashingTitle("1", 30, "2", 5, "{n}");
        Title wave = new WaveEffectTitle("1", "2", 4, "{n}");
        // A static title gives a single frame of duration 3.
        assertEquals("<ab>/3", frames(still));
        assertEquals("1ab/30 2ab/5", frames(flash));
        assertEquals("12ab/4 1a2b/4 21ab/4 2a1b/4", frames(wave));
        // getTitle takes a tick position: 29 falls in the first frame, which is 30 long, and 30
        // falls in the second; 35 lies past the 35-tick cycle and gives Not-Found rather than
        // wrapping.
        assertEquals("1x", flash.getTitle(29, io.qualatix.codbreakr00.api.utils.Placeholders.addPlaceHolder("{n}", "x")));
        assertEquals("2x", flash.getTitle(30, io.qualatix.codbreakr00.api.utils.Placeholders.addPlaceHolder("{n}", "x")));
        assertEquals("Not-Found", flash.getTitle(35, io.qualatix.codbreakr00.api.utils.Placeholders.addPlaceHolder("{n}", "x")));
        for (Title title : new Title[]{still, flash, wave}) {
            // Serializing and parsing each kind restores the same subclass and the same frames.
            Title back = Title.getTitleFromString(title.serialize());
            assertEquals(title.getClass(), back.getClass());
            assertEquals(frames(title), frames(back));
        }
    }
}
