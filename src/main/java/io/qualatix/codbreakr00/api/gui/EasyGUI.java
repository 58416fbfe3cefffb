/*
 * Base for a GUI whose title, slot count, items and extra settings come from the style file's
 * "GUI-Settings" section. The constructor hands this object to the style file's register, then
 * reads its GUISettings back by internal name and applies the configured title and slots. The
 * defaults passed in are returned by the provider getters. Item and setting lookups all read the
 * GUISettings cached at construction.
 */
package io.qualatix.codbreakr00.api.gui;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import org.bukkit.entity.Player;

public abstract class EasyGUI extends GUI implements GUISettingsProvider {

    private CodeBreakerClass cbc;
    private String internalName;
    private String defaultTitle;
    private int defaultSlots;
    private GUISettings guiSettings;

    public EasyGUI(Player player, CodeBreakerClass codeBreakerClass, String internalName, String defaultTitle, int defaultSlots) {
        super(player, codeBreakerClass);
        cbc = codeBreakerClass;
        this.internalName = internalName;
        this.defaultTitle = defaultTitle;
        this.defaultSlots = defaultSlots;
        // register receives this object, whose getters supply the default name, title and slots,
        // before the settings for that name are read.
        cbc.getStyleFile().register(this, "GUI-Settings");
        guiSettings = cbc.getStyleFile().getGUISettings("GUI-Settings", internalName);
        setTitle(guiSettings.getTitle());
        setSlots(guiSettings.getSlots());
    }

    @Override
    public String getInternalName() {
        return internalName;
    }

    @Override
    public String getDefaultTitle() {
        return defaultTitle;
    }

    @Override
    public int getDefaultSlots() {
        return defaultSlots;
    }

    public GUIItem getItem(String internalName) {
        for (GUIItem guiItem : guiSettings.getGuiItems()) {
            // Returns a clone of the first item whose internal name matches, not the cached item
            // itself.
            if (guiItem.getInternalName().equals(internalName)) return guiItem.clone();
        }
        // A missing name is logged and gives null, so callers must check the result.
        cbc.log("§cCannot get " + internalName + " in " + this.internalName);
        return null;
    }

    public String getSettingString(String settingName) {
        return (String) guiSettings.getAdditionalSettings().get(settingName);
    }

    public int getSettingValue(String settingName) {
        // Unboxes an Integer, so a missing key throws NullPointerException and a non-Integer value
        // throws ClassCastException.
        return (Integer) guiSettings.getAdditionalSettings().get(settingName);
    }

    public Object getSetting(String settingName) {
        return guiSettings.getAdditionalSettings().get(settingName);
    }

    public boolean containsSetting(String settingName) {
        return guiSettings.getAdditionalSettings().containsKey(settingName);
    }
}
