/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml declares: name, main class, version, authors and commands. */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        Map<String, Object> loaded = new Yaml().load(in);
        this.yaml = loaded;
    }

    /**
     * A missing key yields the text "null"; Spigot rejects such a plugin.yml.
     */
    public String getName() { return String.valueOf(yaml.get("name")); }
    public String getMain() { return String.valueOf(yaml.get("main")); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yaml.get("author") != null) authors.add(String.valueOf(yaml.get("author")));
        if (yaml.get("authors") instanceof List) {
            for (Object author : (List<?>) yaml.get("authors")) authors.add(String.valueOf(author));
        }
        return authors;
    }

    /** Each command's name with its settings (usage, description), as plugin.yml lists them. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        Object declared = yaml.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) declared).entrySet()) {
                commands.put(entry.getKey(), entry.getValue() instanceof Map
                        ? (Map<String, Object>) entry.getValue() : Collections.<String, Object>emptyMap());
            }
        }
        return commands;
    }
}
