package io.qualatix.codbreakr00.api.gui;

import io.qualatix.codbreakr00.api.CodeBreakerClass;

import org.bukkit.entity.Player;

/**
 * A 54-slot PagableGUI: the first five rows hold the objects, the last row the controls. Slots 47,
 * 51 and 52 stay free for a subclass's own buttons.
 */
public abstract class BrowserGUI<OBJ> extends PagableGUI<OBJ> {

    private static final Integer[] ITEM_SLOTS = new Integer[45];

    static {
        for (int i = 0; i < ITEM_SLOTS.length; i++) ITEM_SLOTS[i] = i + 1;
    }

    public BrowserGUI(Player p, CodeBreakerClass cbc, String internalName, String defaultTitle) {
        super(p, cbc, internalName, defaultTitle, 54);
    }

    @Override
    public Integer[] getItemSlots() {
        return ITEM_SLOTS;
    }

    @Override
    public int getPreviousButtonSlot() {
        return 46;
    }

    @Override
    public int getBackButtonSlot() {
        return 48;
    }

    @Override
    public int getSearchButtonSlot() {
        return 50;
    }

    @Override
    public int getNextButtonSlot() {
        return 54;
    }
}
