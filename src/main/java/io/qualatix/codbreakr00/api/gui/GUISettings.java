/*
 * Holds a GUI's internal name, title, slot count, items and extra settings exactly as passed to
 * the constructor. It has no setters, and the array and map are stored and returned without
 * copying.
 */
package io.qualatix.codbreakr00.api.gui;

import java.util.HashMap;

public class GUISettings {

    private String internalName;
    private String title;
    private int slots;
    private GUIItem[] guiItems;
    /**
     * Open-ended key-value settings beyond the fixed fields.
     */
    private HashMap<String, Object> additionalSettings;

    public GUISettings(String internalName, String title, int slots, GUIItem[] guiItems, HashMap<String, Object> additionalSettings) {
        this.internalName = internalName;
        this.title = title;
        this.slots = slots;
        this.guiItems = guiItems;
        this.additionalSettings = additionalSettings;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getTitle() {
        return title;
    }

    public int getSlots() {
        return slots;
    }

    public GUIItem[] getGuiItems() {
        return guiItems;
    }

    public HashMap<String, Object> getAdditionalSettings() {
        return additionalSettings;
    }
}
