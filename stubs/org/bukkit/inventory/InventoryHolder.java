// Stand-in of the server API (not the real server): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
