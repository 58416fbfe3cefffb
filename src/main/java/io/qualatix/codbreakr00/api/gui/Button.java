/*
 * Couples a GUIItem with an Action and a placeholder map, and builds the displayed ItemStack for a
 * given animation tick. tick advances a counter that wraps at the summed duration of the title
 * frames, and that sum is recomputed whenever placeholders change. construct uses the current
 * counter to pick the title frame, and equals compares tick-0 renders.
 */
package io.qualatix.codbreakr00.api.gui;

import io.qualatix.codbreakr00.api.gui.animations.TitleFrame;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class Button {

    private GUIItem guiItem;
    private Action action;
    private HashMap<String, String> placeholders;
    private int tick, maxTick;

    public Button(GUIItem guiItem, Action action) {
        this.guiItem = guiItem;
        this.placeholders = new HashMap<>();
        this.action = action;
        this.tick = 0;
        calculateTicks();
    }

    public Button addPlaceholder(String replace, String replacement) {
        this.placeholders.put(replace, replacement);
        calculateTicks();
        return this;
    }

    public Button setPlaceholders(HashMap<String, String> placeholders) {
        this.placeholders = placeholders;
        calculateTicks();
        return this;
    }

    /**
     * Frames are taken after placeholder substitution, so a placeholder change can alter the frame
     * count and the cycle length.
     */
    private void calculateTicks() {
        maxTick = 0;
        if (guiItem.getTitle() != null) {
            for (TitleFrame frame : guiItem.getTitle().getParts(placeholders)) {
                maxTick += frame.getDuration();
            }
        }
    }

    public void tick() {
        this.tick++;
        // With no title maxTick is 0, so tick resets on every call; frames lasting 5 and 10 give
        // maxTick 15, and tick cycles through 0 to 14.
        if (maxTick <= tick) {
            tick = 0;
        }
    }

    /**
     * An overload, not an override of Object.equals, so collections don't use it; two buttons
     * match when their tick-0 items are similar and have equal amounts.
     */
    public boolean equals(Button button) {
        return construct(0).isSimilar(button.construct(0)) && construct(0).getAmount() == button.construct(0).getAmount();
    }

    public ItemStack construct() {
        return construct(this.tick);
    }

    public ItemStack construct(int tickIndex) {
        // Works on a clone, so placeholders and the frame name never alter the GUIItem's template
        // item.
        CustomItem customItem = guiItem.getCustomItem().clone();
        customItem.setPlaceholders(placeholders);
        if (guiItem.getTitle() != null) {
            customItem.setCustomName(this.guiItem.getTitle().getTitle(tickIndex, placeholders));
        }
        return customItem.get();
    }

    public GUIItem getGuiItem() {
        return guiItem;
    }

    public Action getAction() {
        return action;
    }

    public HashMap<String, String> getPlaceholders() {
        return placeholders;
    }
}
