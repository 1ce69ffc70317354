/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        // Bukkit throws for key characters beyond a-z0-9/._-; this stub accepts any.
        this.key = plugin.getName().toLowerCase(Locale.ROOT) + ":" + key.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey && key.equals(((NamespacedKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
