// Stand-in of the server API (not the real server): a skull item's meta, with its owner.
package org.bukkit.inventory.meta;

import java.util.Map;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (owner != null) map.put("skull-owner", owner);
        return map;
    }
}
