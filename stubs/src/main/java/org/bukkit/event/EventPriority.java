/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.event;

public enum EventPriority {
    /**
     * Only NORMAL here; Spigot also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
     */
    NORMAL
}
