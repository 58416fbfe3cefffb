// Stand-in of the server API (not the real server): a few enchantments.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY, LOOT_BONUS_BLOCKS
}
