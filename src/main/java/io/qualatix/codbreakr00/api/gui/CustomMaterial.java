/*
 * Describes an item type as a numeric id, a byte data value and an optional skull owner. It
 * converts to and from ItemStacks, MaterialData and the text forms "id:data" and "id:data/owner".
 * The single-argument and ItemStack constructors set the owner to an empty string, while the
 * three-argument constructor keeps whatever owner it is given, null included.
 */
package io.qualatix.codbreakr00.api.gui;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class CustomMaterial implements Serializable {

    private int id;
    private byte data_value;
    private String owner;

    public CustomMaterial(int id, byte data_value, String owner) {
        this.id = id;
        this.data_value = data_value;
        this.owner = owner;
    }

    public CustomMaterial(int type) {
        this.id = type;
        this.data_value = 0;
        this.owner = "";
    }

    public CustomMaterial(Material type) {
        this.id = type.getId();
        this.data_value = 0;
        this.owner = "";
    }

    public CustomMaterial(ItemStack itemStack) {
        this.id = itemStack.getTypeId();
        // The data byte comes from the item's MaterialData, not from its durability.
        this.data_value = itemStack.getData().getData();
        this.owner = "";
    }

    public CustomMaterial setDataValue(byte data_value) {
        this.data_value = data_value;
        return this;
    }

    public CustomMaterial setDataValue(int data_value) {
        this.data_value = (byte) data_value;
        return this;
    }

    public CustomMaterial setSkullOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public MaterialData getMaterialData() {
        return new MaterialData(this.id, this.data_value);
    }

    public int getId() {
        return this.id;
    }

    public byte getDataValue() {
        return this.data_value;
    }

    public Material getMaterial() {
        return Material.getMaterial(this.id);
    }

    public String getSkullOwner() {
        return this.owner;
    }

    public ItemStack toItemStack() {
        return new ItemStack(this.id, 1, (short) this.data_value);
    }

    /**
     * Splits on "/" first, so "397:3/Head" gives owner "Head" and leaves "397:3" to parse; only
     * the text between the first and second "/" becomes the owner.
     */
    public static CustomMaterial deserialize(String deserializable) {
        String toDeserialize = deserializable;
        String owner = "";
        if (deserializable.contains("/")) {
            toDeserialize = deserializable.split("/")[0];
            owner = deserializable.split("/")[1];
        }

        if (!toDeserialize.contains(":")) {
            // A non-numeric bare id gives null, like an unparsable "id:data".
            try {
                return new CustomMaterial(Integer.valueOf(toDeserialize)).setSkullOwner(owner);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            try {
                int id = Integer.valueOf(toDeserialize.split(":")[0]);
                // Byte.valueOf rejects values outside -128 to 127, so "35:200" returns null.
                byte data = Byte.valueOf(toDeserialize.split(":")[1]);
                return new CustomMaterial(id).setDataValue(data).setSkullOwner(owner);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public String serialize() {
        // A null or empty owner drops the "/owner" suffix, and "1" deserialized then serialized
        // comes out as "1:0".
        return this.owner != null && !this.owner.isEmpty() ? this.id + ":" + this.data_value + "/" + this.owner : this.id + ":" + this.data_value;
    }

    @Override
    public CustomMaterial clone() {
        return new CustomMaterial(this.id, this.data_value, this.owner);
    }

    public boolean equals(CustomMaterial customMaterial) {
        // An overload of equals that compares text forms ignoring case, so owners differing only
        // in letter case count as equal.
        return customMaterial.serialize().equalsIgnoreCase(this.serialize());
    }
}
