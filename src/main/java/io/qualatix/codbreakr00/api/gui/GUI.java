/*
 * Mirrors a map of 1-based slot numbers to Button objects into a Bukkit chest inventory opened for
 * one player. openGUI registers this object as an event listener when no inventory is open, then
 * opens a fresh inventory. On every TICK UpdateEvent, sync clears slots whose button was removed
 * since the last tick, ticks and redraws every current button, and snapshots the map. Clicks on
 * button slots are cancelled and passed to the button's Action as an ActionType. Closing this
 * inventory or the player quitting unregisters the listener, and changing the title or size while
 * open reopens the inventory.
 */
package io.qualatix.codbreakr00.api.gui;

import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;

import io.qualatix.codbreakr00.api.CodeBreakerClass;
import io.qualatix.codbreakr00.api.task.UpdateEvent;
import io.qualatix.codbreakr00.api.task.UpdateTime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

public class GUI implements Listener {

    private Player p;
    private CodeBreakerClass cbc;

    /**
     * Keys are 1-based slot numbers; sync subtracts one to get the 0-based inventory index.
     */
    private HashMap<Integer, Button> buttons;
    /**
     * Copy of buttons taken at the end of the previous sync; slots present here but missing from
     * buttons are emptied on the next tick.
     */
    private HashMap<Integer, Button> before;
    private String title;
    private int slots;

    /**
     * Null while no view is open; openGUI, setTitle and setSlots use this to decide whether to
     * register the listener or reopen.
     */
    private Inventory inventory;

    public GUI(Player p, CodeBreakerClass cbc) {
        this.p = p;
        this.cbc = cbc;
        buttons = new HashMap<>();
        before = new HashMap<>();
        title = "No Title Set.";
        // 54 slots is six rows of nine.
        slots = 54;
    }

    public void openGUI() {
        // Registering only when inventory is null keeps a reopen from setTitle or setSlots from
        // registering the same listener twice.
        if(inventory == null) Bukkit.getPluginManager().registerEvents(this, cbc.getPlugin());
        // The new inventory starts empty and is filled by the next TICK sync, which redraws every
        // button.
        inventory = Bukkit.createInventory(null, slots, title);
        p.openInventory(inventory);
    }

    public void putButton(Button button) {
        // GUIItem constructors default the slot to 0, so such buttons land in the first free slot.
        setButton(button, button.getGuiItem().getSlot());
    }

    public void setButton(Button button, int slot) {
        // Slots are 1-based; slot 0 means "first free slot"
        if(slot == 0) {
            // With slots 1, 2 and 4 taken, the scan stops at 3; there is no upper bound, and sync
            // never draws a slot beyond the inventory size.
            slot = 1;
            while(buttons.containsKey(slot)) slot++;
        }
        if(buttons.containsKey(slot) && buttons.get(slot).equals(button)) return;
        buttons.put(slot, button);
    }

    public Button getButton(int slot) {
        return buttons.containsKey(slot) ? buttons.get(slot) : null;
    }

    public void removeButton(int slot) {
        // The item stays visible until the next tick, when sync finds the slot only in before and
        // clears it.
        buttons.remove(slot);
    }

    public void removeAllButtons() {
        buttons.clear();
    }

    public boolean containsButton(int slot) {
        return buttons.containsKey(slot);
    }

    @EventHandler
    public void sync(UpdateEvent e) {
        if(e.getUpdateTime() == UpdateTime.TICK) {
            // entriesOnlyOnLeft yields the slots that had a button last tick and have none now.
            MapDifference<Integer, Button> md = Maps.difference(before, buttons);
            // A slot is only touched if it fits the inventory, e.g. slot 60 is skipped in a
            // 54-slot inventory.
            for(Integer slot : md.entriesOnlyOnLeft().keySet())
                if(inventory.getSize() >= slot)
                    inventory.setItem(slot - 1, null);
            // Iterating a copy keeps buttons added or removed during the loop from disturbing it.
            Iterator<Map.Entry<Integer, Button>> it = new HashMap<>(buttons).entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<Integer, Button> entry = it.next();
                if(inventory.getSize() >= entry.getKey()) {
                    // Every button is ticked and rebuilt each tick, not only changed ones, so
                    // animated titles advance before construct builds the item.
                    entry.getValue().tick();
                    inventory.setItem(entry.getKey() - 1, entry.getValue().construct());
                }
            }
            before = new HashMap<>(buttons);
            p.updateInventory();
        }
    }

    @EventHandler
    public void close(InventoryCloseEvent e) {
        if(e.getInventory().equals(inventory)) {
            // Resetting to null makes the next openGUI register the listener again.
            inventory = null;
            HandlerList.unregisterAll(this);
        }
    }

    @EventHandler
    public void click(InventoryClickEvent e) {
        // Shift-clicks in the player's own inventory below, and double-click collecting anywhere in
        // the view, would move items into or out of the button slots.
        if(e.getInventory().equals(inventory) && (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY || e.getAction() == InventoryAction.COLLECT_TO_CURSOR))
            e.setCancelled(true);
        // The clicked inventory is null for clicks outside the window.
        if(e.getClickedInventory() != null) {
            if(!e.getClickedInventory().equals(inventory)) return;
            // Bukkit slots are 0-based, so slot 0 maps to button key 1.
            int clicked = e.getSlot() + 1;
            if(buttons.containsKey(clicked)) {
                Button b = buttons.get(clicked);
                if(b.getAction() != null) {
                    // Only these four actions run the callback; other clicks on a button slot are
                    // just cancelled.
                    if(e.getAction() == InventoryAction.PICKUP_ALL)
                        b.getAction().run(p, ActionType.LEFT_CLICK);
                    if(e.getAction() == InventoryAction.PICKUP_HALF)
                        b.getAction().run(p, ActionType.RIGHT_CLICK);
                    if(e.getAction() == InventoryAction.CLONE_STACK)
                        b.getAction().run(p, ActionType.MIDDLE_CLICK);
                    if(e.getAction() == InventoryAction.DROP_ONE_SLOT)
                        b.getAction().run(p, ActionType.Q);
                }
                // Cancelling keeps the button item from being taken. Other clicks on empty slots
                // are not cancelled.
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void leave(PlayerQuitEvent e) {
        // Only the listener is removed here; inventory keeps its value.
        if(e.getPlayer().equals(p))
            HandlerList.unregisterAll(this);
    }

    public void setTitle(String title) {
        // Reopens only when the title actually changes.
        if(!this.title.equals(title)) {
            this.title = title;
            if(inventory != null)
                openGUI();
        }
    }

    public void setSlots(int slots) {
        // Unlike setTitle, this reopens even when the value is unchanged.
        this.slots = slots;
        if(inventory != null)
            openGUI();
    }

    public String getTitle() {
        return title;
    }

    public int getSlots() {
        return slots;
    }

}
