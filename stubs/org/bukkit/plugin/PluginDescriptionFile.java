// Stand-in of the server API (not the real server): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> map;

    /**
     * The YAML is read with no checks, while Bukkit's constructor throws
     * InvalidDescriptionException when name, main or version is missing.
     */
    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    private String text(String key) {
        return map.get(key) == null ? null : map.get(key).toString();
    }

    private List<String> list(String key) {
        List<String> list = new ArrayList<>();
        Object value = map.get(key);
        if (value instanceof List) for (Object item : (List<?>) value) list.add(item.toString());
        else if (value != null) list.add(value.toString());
        return list;
    }

    public String getName() {
        return text("name");
    }

    public String getMain() {
        return text("main");
    }

    public String getVersion() {
        return text("version");
    }

    public String getWebsite() {
        return text("website");
    }

    public List<String> getAuthors() {
        List<String> authors = list("author");
        authors.addAll(list("authors"));
        return authors;
    }

    public List<String> getDepend() {
        return list("depend");
    }

    public List<String> getSoftDepend() {
        return list("softdepend");
    }
}
