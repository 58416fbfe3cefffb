// Stand-in of the server API (not the real server): what the plug-in asks of a player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends CommandSender {
    boolean isOp();

    boolean hasPermission(String permission);

    void openInventory(Inventory inventory);

    void closeInventory();

    void updateInventory();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void resetTitle();
}
