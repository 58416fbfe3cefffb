// Stand-in of the server API (not the real server): a click on a slot of the open inventory or of the
// player's own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Inventory top, clicked;
    private final int slot;
    private final InventoryAction action;
    private boolean cancelled;

    public InventoryClickEvent(Inventory top, Inventory clicked, int slot, InventoryAction action) {
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
        this.action = action;
    }

    /** The open inventory, whichever part of the view was clicked. */
    public Inventory getInventory() {
        return top;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public InventoryAction getAction() {
        return action;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
