/*
 * Wraps a private ItemStack with chaining setters for material, skull owner, display name, lore,
 * enchantments and item flags, plus placeholder substitution and a JSON round trip. The ItemStack
 * constructor and get copy the stack, so callers don't share it. Each meta edit reads the meta,
 * changes it and writes it back, because Bukkit's meta getter returns a copy. Names and lore pass
 * through Tools.c on every write. serialize stores the meta map and the meta-less item map
 * separately, and deserialize rebuilds the stack first and then attaches the meta.
 */
package io.qualatix.codbreakr00.api.gui;

import io.qualatix.codbreakr00.api.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CustomItem implements Serializable {

    private ItemStack is;

    public CustomItem(CustomMaterial customMaterial) {
        is = new ItemStack(Material.AIR);
        setMaterial(customMaterial);
    }

    public CustomItem(ItemStack itemStack) {
        is = itemStack.clone();
    }

    public CustomItem setMaterial(CustomMaterial customMaterial) {
        is.setType(customMaterial.getMaterial());
        is.setDurability((short) customMaterial.getDataValue());
        if (customMaterial.getSkullOwner() != null && !customMaterial.getSkullOwner().isEmpty()) {
            setSkullOwner(customMaterial.getSkullOwner());
        }
        return this;
    }

    public CustomItem setSkullOwner(String owner) {
        // Does nothing when the meta is not SkullMeta, so the owner is silently dropped for other
        // item types.
        if (is.getItemMeta() != null && is.getItemMeta() instanceof SkullMeta) {
            SkullMeta meta = (SkullMeta) is.getItemMeta();
            meta.setOwner(owner);
            is.setItemMeta(meta);
        }
        return this;
    }

    public String getSkullOwner() {
        if (is.getItemMeta() != null && is.getItemMeta() instanceof SkullMeta) {
            SkullMeta meta = (SkullMeta) is.getItemMeta();
            return meta.getOwner();
        }
        return null;
    }

    public CustomItem setCustomName(String name) {
        if (is.getItemMeta() != null) {
            ItemMeta meta = is.getItemMeta();
            // Every write goes through Tools.c, so a name that is read back and written again is
            // converted once more.
            meta.setDisplayName(Tools.c(name));
            is.setItemMeta(meta);
        }
        return this;
    }

    public CustomItem setAmount(int amount) {
        this.is.setAmount(amount);
        return this;
    }

    public CustomItem setLore(List<String> lore) {
        if (is.getItemMeta() != null) {
            ItemMeta meta = is.getItemMeta();
            meta.setLore(Tools.c(new ArrayList<String>(lore)));
            is.setItemMeta(meta);
        }
        return this;
    }

    public CustomItem addEnchantment(Enchantment enchantment, int level) {
        this.is.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public CustomItem removeEnchantment(Enchantment enchantment) {
        this.is.removeEnchantment(enchantment);
        return this;
    }

    public CustomItem setFirstLoreLine(String text) {
        ArrayList<String> lore = new ArrayList<>();
        lore.add(text);
        // getLore gives a copy or an empty list, so an item with no lore ends up with just this
        // line.
        lore.addAll(getLore());
        this.setLore(lore);
        return this;
    }

    public CustomItem addLoreLine(String text) {
        ArrayList<String> lore = new ArrayList<>(getLore());
        lore.add(text);
        this.setLore(lore);
        return this;
    }

    public CustomItem addLoreLines(ArrayList<String> lines) {
        for (String str : lines)
            addLoreLine(str);
        return this;
    }

    public CustomItem addLoreLines(String[] lines) {
        for (String str : lines)
            addLoreLine(str);
        return this;
    }

    public CustomItem setLore(String[] lore) {
        setLore(new ArrayList<>(Arrays.asList(lore)));
        return this;
    }

    public CustomMaterial getMaterial() {
        // Built fresh from the type id, the durability narrowed to a byte and the current owner;
        // durability 200 becomes data value -56.
        return new CustomMaterial(is.getTypeId(), (byte) is.getDurability(), getSkullOwner());
    }

    public String getName() {
        return is.getItemMeta() != null ? this.is.getItemMeta().getDisplayName() : null;
    }

    public int getAmount() {
        return this.is.getAmount();
    }

    public ArrayList<String> getLore() {
        // Always a new list, empty when there is no meta or no lore, so callers may change it
        // freely.
        return is.getItemMeta() != null && this.is.getItemMeta().hasLore() ? new ArrayList<>(is.getItemMeta().getLore()) : new ArrayList<String>();
    }

    public CustomItem setPlaceholders(HashMap<String, String> placeholders) {
        // Each entry rewrites the name, owner and lore in turn, so with entries "%a"→"%b" and
        // "%b"→"x" the result depends on the HashMap's iteration order.
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (this.getName() != null) {
                this.setCustomName(this.getName().replace(key, value));
            }

            if (this.getSkullOwner() != null) {
                this.setSkullOwner(this.getMaterial().getSkullOwner().replace(key, value));
            }

            // Lore is rebuilt and written back for every entry, even when it is empty.
            ArrayList<String> lore = new ArrayList<>();
            for (String line : this.getLore()) {
                lore.add(line.replace(key, value));
            }

            this.setLore(lore);
        }

        return this;
    }


    public CustomItem showEnchantments(boolean show) {
        if (this.is.getItemMeta() != null) {
            ItemMeta meta = this.is.getItemMeta();
            if (show) {
                meta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
            } else {
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            this.is.setItemMeta(meta);
        }

        return this;
    }

    public CustomItem showAllAttributes(boolean show) {
        if (this.is.getItemMeta() != null) {
            ItemMeta meta = this.is.getItemMeta();
            if (show) {
                meta.removeItemFlags(ItemFlag.values());
            } else {
                meta.addItemFlags(ItemFlag.values());
            }

            this.is.setItemMeta(meta);
        }

        return this;
    }

    public boolean equals(CustomItem customItem) {
        return serialize().equals(customItem.serialize());
    }

    public boolean isSimilar(CustomItem customItem, boolean material, boolean name, boolean lore) {
        // Each flag turns on one check, and the name check is skipped when either name is null.
        // Lore must match line by line in order, and with every flag false the result is true.
        if (material && !getMaterial().equals(customItem.getMaterial())) {
            return false;
        } else if (name && getName() != null && customItem.getName() != null && !getName().equals(customItem.getName())) {
            return false;
        } else if (lore) {
            if (getLore().size() != customItem.getLore().size()) {
                return false;
            } else {
                int i = 0;

                for (String str : getLore()) {
                    if (!customItem.getLore().get(i).equals(str)) {
                        return false;
                    }

                    ++i;
                }

                return true;
            }
        } else {
            return true;
        }
    }

    public String serialize() {
        // Cloning leaves this item's meta in place while the copy's meta is cleared, so the meta
        // is stored once, under "meta".
        ItemStack itemStack = this.is.clone();
        Map metaMap = itemStack.hasItemMeta() ? itemStack.getItemMeta().serialize() : null;
        itemStack.setItemMeta(null);
        Map itemInfoMap = itemStack.serialize();
        JSONObject json = new JSONObject();
        json.put("meta", metaMap);
        json.put("itemInfo", itemInfoMap);
        return json.toJSONString();
    }

    public static CustomItem deserialize(String toDeserialize) {
        JSONObject json = (JSONObject) JSONValue.parse(toDeserialize);
        Map metaMap = (Map) json.get("meta");
        Map itemInfoMap = (Map) json.get("itemInfo");
        ItemStack itemStack = ItemStack.deserialize(itemInfoMap);
        ItemMeta meta = null;
        if (metaMap != null) {
            // Rebuilds the meta through Bukkit's serialization registry under the "ItemMeta"
            // alias; when "meta" is null, the stack is left with no meta.
            meta = (ItemMeta) ConfigurationSerialization.deserializeObject(metaMap, ConfigurationSerialization.getClassByAlias("ItemMeta"));
        }

        itemStack.setItemMeta(meta);
        // The constructor clones the rebuilt stack once more.
        return new CustomItem(itemStack);
    }


    @Override
    public CustomItem clone() {
        return new CustomItem(this.is);
    }

    public ItemStack get() {
        return this.is.clone();
    }
}
