/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A YAML file as nested maps: a dotted path walks into sections. Defaults from addDefault sit in
 * a tree of their own that the getters fall back on; with copyDefaults(true), save writes them
 * wherever the file has no value.
 */
public class YamlConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException e) {
            // a missing file is an empty configuration
        } catch (IOException | InvalidConfigurationException e) {
            // Failures are reported to standard error, whereas Bukkit logs them through the
            // server's logger.
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(in);
            if (root != null && !(root instanceof Map)) {
                throw new InvalidConfigurationException("Top level is not a map", null);
            }
            values = root == null ? new LinkedHashMap<>() : section((Map<?, ?>) root);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML in " + file, e);
        }
    }

    /** Copies a loaded map with every key as a string, so that "1" and 1 are one path. */
    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
        }
        return result;
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) Files.createDirectories(parent.toPath());
        Map<String, Object> out = options.copyDefaults ? merge(defaults, values) : values;
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) text.append("# ").append(line).append('\n');
        }
        if (!out.isEmpty()) text.append(new Yaml(dump).dump(out));
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            writer.write(text.toString());
        }
    }

    /** The defaults with the values laid over them: a value wins, a section fills only its gaps. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over) {
        Map<String, Object> result = new LinkedHashMap<>(base);
        for (Map.Entry<String, Object> entry : over.entrySet()) {
            Object below = result.get(entry.getKey());
            Object value = entry.getValue();
            result.put(entry.getKey(), below instanceof Map && value instanceof Map
                    ? merge((Map<String, Object>) below, (Map<String, Object>) value) : value);
        }
        return result;
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** Sets a value; null removes the path. */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                section.put(keys[i], next);
            }
            section = (Map<String, Object>) next;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** The value at the path, else the default there. */
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        // This ignores copyDefaults, unlike Bukkit, where with copyDefaults on isSet treats a
        // default as set, as contains does.
        return find(values, path) != null;
    }

    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored and only the top-level keys of the loaded values come back,
        // unlike Bukkit, whose deep listing walks every nested path.
        return new LinkedHashSet<>(values.keySet());
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    /** The value when it is a number, else the default when that is one, else 0. */
    private Number number(String path) {
        Object value = find(values, path);
        if (value instanceof Number) return (Number) value;
        Object fallback = find(defaults, path);
        return fallback instanceof Number ? (Number) fallback : 0;
    }

    public int getInt(String path) {
        return number(path).intValue();
    }

    public long getLong(String path) {
        return number(path).longValue();
    }

    public double getDouble(String path) {
        return number(path).doubleValue();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, Boolean.TRUE.equals(find(defaults, path)));
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = find(values, path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            // Every item is turned into text, maps and nulls too, whereas Bukkit keeps only
            // strings and boxed primitives.
            for (Object item : (List<?>) value) result.add(String.valueOf(item));
        }
        return result;
    }
}
