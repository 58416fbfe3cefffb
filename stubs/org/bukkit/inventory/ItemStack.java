// Stand-in of the server API (not the real server): a stack of one material with its damage,
// enchantments and meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(int id, int amount, short damage) {
        this(Material.getMaterial(id), amount, damage);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public MaterialData getData() {
        return new MaterialData(type.getId(), (byte) durability);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int removeEnchantment(Enchantment enchantment) {
        Integer level = enchantments.remove(enchantment);
        return level == null ? 0 : level;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    /** A copy; air has none, and a skull's is a SkullMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta != null) return meta.clone();
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // This stub accepts any meta and always returns true, unlike Bukkit, which returns false
        // for meta that does not fit the material.
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public boolean hasItemMeta() {
        return type != Material.AIR && meta != null;
    }

    /** Equal in all but the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && enchantments.equals(other.enchantments) && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        // This stub always writes damage and amount, unlike Bukkit, which leaves out a damage of
        // zero and an amount of one.
        map.put("damage", durability);
        map.put("amount", amount);
        if (!enchantments.isEmpty()) {
            Map<String, Object> levels = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) levels.put(entry.getKey().name(), entry.getValue());
            map.put("enchantments", levels);
        }
        if (hasItemMeta()) map.put("meta", getItemMeta());
        return map;
    }

    /** Takes any Number, as JSON gives longs. */
    public static ItemStack deserialize(Map<String, Object> map) {
        // A missing amount or damage key throws a NullPointerException here, while Bukkit falls
        // back to an amount of one and a damage of zero.
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")),
                ((Number) map.get("amount")).intValue(), ((Number) map.get("damage")).shortValue());
        if (map.get("enchantments") instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map.get("enchantments")).entrySet()) {
                stack.addUnsafeEnchantment(Enchantment.valueOf(entry.getKey().toString()), ((Number) entry.getValue()).intValue());
            }
        }
        if (map.get("meta") instanceof ItemMeta) stack.setItemMeta((ItemMeta) map.get("meta"));
        return stack;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.enchantments = getEnchantments();
            copy.setItemMeta(meta);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
