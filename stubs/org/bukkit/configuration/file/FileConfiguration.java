// Stand-in of the server API (not the real server): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final Options options = new Options();

    protected FileConfiguration() {
        super(new LinkedHashMap<>(), null);
    }

    public class Options {
        boolean copyDefaults;
        boolean copyHeader = true;
        String header;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }

        public Options copyHeader(boolean value) {
            copyHeader = value;
            return this;
        }

        public Options header(String value) {
            header = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /** With copyDefaults on, the defaults are written beneath the set values. */
    public void save(File file) throws IOException {
        Map<String, Object> out = values;
        if (options.copyDefaults && defaults != null) out = merge(values, ((FileConfiguration) defaults).values);
        StringBuilder text = new StringBuilder();
        if (options.copyHeader && options.header != null) {
            for (String line : options.header.split("\n")) text.append("# ").append(line).append('\n');
        }
        Files.write(file.toPath(), text.append(dump(out)).toString().getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> set, Map<String, Object> defaults) {
        Map<String, Object> out = new LinkedHashMap<>(set);
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = out.get(entry.getKey());
            if (value == null) value = entry.getValue();
            if (value instanceof Map && entry.getValue() instanceof Map) {
                value = merge((Map<String, Object>) value, (Map<String, Object>) entry.getValue());
            }
            out.put(entry.getKey(), value);
        }
        return out;
    }

    protected abstract String dump(Map<String, Object> values);
}
