// Stand-in of the server API (not the real server): an item's name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * A concrete class in this stub, whereas Bukkit's ItemMeta is an interface that the server
 * implements.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
    }

    public void removeItemFlags(ItemFlag... flags) {
        this.flags.removeAll(Arrays.asList(flags));
    }

    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("meta-type", this instanceof SkullMeta ? "SKULL" : "UNSPECIFIC");
        if (displayName != null) map.put("display-name", displayName);
        if (hasLore()) map.put("lore", getLore());
        if (!flags.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (ItemFlag flag : flags) names.add(flag.name());
            map.put("ItemFlags", names);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemMeta deserialize(Map<String, Object> map) {
        ItemMeta meta = "SKULL".equals(map.get("meta-type")) ? new SkullMeta() : new ItemMeta();
        meta.displayName = (String) map.get("display-name");
        meta.setLore((List<String>) map.get("lore"));
        if (meta instanceof SkullMeta) ((SkullMeta) meta).setOwner((String) map.get("skull-owner"));
        if (map.containsKey("ItemFlags")) {
            for (Object flag : (List<Object>) map.get("ItemFlags")) meta.flags.add(ItemFlag.valueOf(flag.toString()));
        }
        return meta;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta && serialize().equals(((ItemMeta) other).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }
}
