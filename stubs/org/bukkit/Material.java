// Stand-in of the server API (not the real server): the materials the plug-in names, with their
// legacy numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), EMERALD_BLOCK(133), REDSTONE_BLOCK(152), STAINED_GLASS_PANE(160), ARROW(262),
    SIGN(323), COMPASS(345), SKULL_ITEM(397), NAME_TAG(421);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isTransparent() {
        return this == AIR;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }
}
