/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit;

public enum Sound {
    ENTITY_CHICKEN_EGG, ENTITY_ENDERMAN_TELEPORT, ENTITY_WITHER_AMBIENT
}
