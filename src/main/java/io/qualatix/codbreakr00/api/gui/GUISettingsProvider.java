/*
 * Supplies a GUI's default internal name, title, slot count, items and additional settings.
 */
package io.qualatix.codbreakr00.api.gui;

import java.util.HashMap;

public interface GUISettingsProvider {

    String getInternalName();

    String getDefaultTitle();

    int getDefaultSlots();

    GUIItem[] getDefaultGUIItems();

    HashMap<String, Object> getDefaultAdditionalSettings();

}
