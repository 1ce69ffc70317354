/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit;

public enum Material {
    BARRIER, CLOCK, DARK_OAK_BUTTON, GRAY_STAINED_GLASS_PANE, LEATHER_BOOTS, PAPER, PLAYER_HEAD, STRUCTURE_VOID,
    TOTEM_OF_UNDYING
}
