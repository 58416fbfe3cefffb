// Stand-in of the server API (not the real server): a legacy id with its data value.
package org.bukkit.material;

public class MaterialData {
    private final int type;
    private final byte data;

    public MaterialData(int type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
