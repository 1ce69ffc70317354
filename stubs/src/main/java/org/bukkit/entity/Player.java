/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * A player typed in at the stand-in's console. What reaches the player is printed as
 * "[NAME] text" with the colour codes stripped.
 */
public class Player implements HumanEntity, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final Set<String> permissions;
    private boolean online;
    private boolean playedBefore;
    private Location location;
    private boolean allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;
    private String listHeader = "";
    private String listFooter = "";

    public Player(String name, boolean op, Set<String> permissions, World world) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.permissions = permissions;
        this.location = new Location(world, 0, 64, 0);
    }

    private void print(String text) {
        Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(text));
    }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isOp() { return op; }
    @Override public boolean isOnline() { return online; }
    @Override public boolean hasPlayedBefore() { return playedBefore; }

    /** An operator holds every permission. */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public void setOnline(boolean online) {
        this.online = online;
        playedBefore = true;
    }

    public void kickPlayer(String message) {
        if (!online) return;
        print("kicked: " + message);
        Bukkit.getServer().quit(this);
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Health, food level and experience level are fixed at 20.0, 20 and 0 here, while Spigot
     * reports the player's real state.
     */
    public double getHealth() { return 20.0; }
    public int getFoodLevel() { return 20; }
    public int getLevel() { return 0; }

    /** Moves the player without a teleport, as walking does. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public void teleport(Location target) {
        location = target.clone();
        print("teleported to " + target);
    }

    public void teleport(Player target) {
        teleport(target.getLocation());
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        // This only prints the sound; location, volume and pitch are ignored, while Spigot plays
        // it at that spot.
        print("sound " + sound);
    }

    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public String getPlayerListHeader() { return listHeader; }
    public String getPlayerListFooter() { return listFooter; }
    public void setPlayerListHeader(String header) { listHeader = header; }
    public void setPlayerListFooter(String footer) { listFooter = footer; }

    /**
     * This gives the inventory itself, or null when none is open, whereas Spigot returns an
     * InventoryView.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes what is open, then opens the inventory and prints its title and filled slots. */
    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        print("opens \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) print("  " + slot + ": " + inventory.getItem(slot));
        }
    }

    @Override
    public void closeInventory() {
        Inventory closing = openInventory;
        if (closing == null) return;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        /** Prints the component's text; a clickable one also shows its command. */
        public void sendMessage(BaseComponent component) {
            String click = component.getClickEvent() == null ? "" : " [click: " + component.getClickEvent().getValue() + "]";
            print(component.toLegacyText() + click);
        }
    }
}
