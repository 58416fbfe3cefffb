/*
 * Wraps a CustomItem with an internal name, a Title and a 1-based slot where 0 means the first
 * free slot. Setters either forward to the CustomItem or set a field, and all return this for
 * chaining. clone copies the CustomItem but shares the Title, and equals compares name, serialized
 * item, serialized title and slot.
 */
package io.qualatix.codbreakr00.api.gui;

import io.qualatix.codbreakr00.api.gui.animations.StaticTitle;
import io.qualatix.codbreakr00.api.gui.animations.Title;

import java.util.ArrayList;

public class GUIItem {

    /**
     * Lookup key used with the style file, as in PagableGUI; left null when built from a
     * CustomItem alone.
     */
    private String internalName;
    private CustomItem customItem;
    private Title title;
    private int slot;

    /**
     * Used by clone to carry every field over as given.
     */
    private GUIItem(String internalName, CustomItem customItem, Title title, int slot) {
        this.internalName = internalName;
        this.customItem = customItem;
        this.title = title;
        this.slot = slot;
    }

    public GUIItem(CustomItem customItem) {
        this.customItem = customItem;
        // Defaults to a fixed title taken from the item's own name.
        title = new StaticTitle(customItem.getName());
        slot = 0;
    }

    public GUIItem(String internalName, CustomMaterial material) {
        this.internalName = internalName;
        customItem = new CustomItem(material);
        // No title until setTitle is called, unlike the CustomItem-only constructor.
        title = null;
        slot = 0;
    }

    public GUIItem setMaterial(CustomMaterial material) {
        customItem.setMaterial(material);
        return this;
    }

    public GUIItem setAmount(int amount) {
        customItem.setAmount(amount);
        return this;
    }

    public GUIItem addLoreLine(String data) {
        customItem.addLoreLine(data);
        return this;
    }

    public GUIItem setFirstLoreLine(String data) {
        customItem.setFirstLoreLine(data);
        return this;
    }

    public GUIItem setLore(ArrayList<String> lore) {
        customItem.setLore(lore);
        return this;
    }

    public GUIItem setLore(String[] lore) {
        customItem.setLore(lore);
        return this;
    }

    public GUIItem addLoreLines(ArrayList<String> lines) {
        customItem.addLoreLines(lines);
        return this;
    }

    public GUIItem addLoreLines(String[] lines) {
        customItem.addLoreLines(lines);
        return this;
    }

    public GUIItem setTitle(Title title) {
        this.title = title;
        return this;
    }

    public GUIItem setSlot(int slot) {
        this.slot = slot;
        return this;
    }

    public Title getTitle() {
        return title;
    }

    public int getSlot() {
        return slot;
    }

    public String getInternalName() {
        return internalName;
    }

    public CustomItem getCustomItem() {
        return customItem;
    }

    @Override
    public GUIItem clone() {
        // Only the CustomItem is cloned; the same Title instance is shared by both copies.
        return new GUIItem(internalName, customItem.clone(), title, slot);
    }

    /**
     * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is GUIItem.
     */
    public boolean equals(GUIItem guiItem) {
        return internalName.equals(guiItem.getInternalName()) && customItem.serialize().equals(guiItem.getCustomItem().serialize()) && title.serialize().equals(guiItem.getTitle().serialize()) && slot == guiItem.getSlot();
    }

}
