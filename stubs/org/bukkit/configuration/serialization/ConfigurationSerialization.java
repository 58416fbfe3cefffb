// Stand-in of the server API (not the real server): turns serialized maps back into objects.
package org.bukkit.configuration.serialization;

import java.util.Map;

import org.bukkit.inventory.meta.ItemMeta;

public final class ConfigurationSerialization {
    private ConfigurationSerialization() {
    }

    public static Class<?> getClassByAlias(String alias) {
        return alias.equals("ItemMeta") ? ItemMeta.class : null;
    }

    /** Calls the class's static deserialize(Map). */
    public static Object deserializeObject(Map<?, ?> map, Class<?> clazz) {
        try {
            return clazz.getMethod("deserialize", Map.class).invoke(null, map);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
