// Stand-in of a player on the host server (not the real server): it joins, chats, types
// commands, clicks, closes its inventory and quits, and keeps what it was sent and shown.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public String title, subtitle;
    private Inventory open;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    @Override
    public void closeInventory() {
        Inventory closed = open;
        open = null;
        if (closed != null) server.getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }

    public Inventory getOpenInventory() {
        return open;
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void resetTitle() {
        title = null;
        subtitle = null;
    }

    public CraftPlayer join() {
        server.getPluginManager().callEvent(new PlayerJoinEvent(this));
        return this;
    }

    /** Fired off the ticking thread, as a server fires chat; returns once the handlers ran. */
    public void chat(String message) {
        Thread thread = new Thread(() -> server.getPluginManager().callEvent(new AsyncPlayerChatEvent(this, message)), "Chat");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /** A line with its leading slash; run for this player unless a handler cancels it. */
    public void command(String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, line);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) server.dispatchCommand(this, line.substring(1));
    }

    /** Clicks the 0-based slot of the open inventory; true when the click was cancelled. */
    public boolean click(int slot, InventoryAction action) {
        return click(open, slot, action);
    }

    /** Clicks the 0-based slot of the given inventory, the open one or the player's own below it. */
    public boolean click(Inventory clicked, int slot, InventoryAction action) {
        InventoryClickEvent event = new InventoryClickEvent(open, clicked, slot, action);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    public void quit() {
        server.getPluginManager().callEvent(new PlayerQuitEvent(this));
    }
}
