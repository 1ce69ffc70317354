/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.TickScheduler;

/**
 * The stand-in server: who is online, who has joined before, the whitelist, events, commands and
 * ticks. Everything it shows is printed, one line at a time, and kept for tests.
 */
public class Server {
    private final List<Player> online = new ArrayList<>();
    private final Map<String, Player> known = new LinkedHashMap<>();
    private final Set<OfflinePlayer> whitelist = new LinkedHashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final TickScheduler scheduler = new TickScheduler();
    private final HelpMap helpMap = new HelpMap();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final World world = new World("world");
    private final List<String> output = new ArrayList<>();

    public synchronized void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Every line printed so far. */
    public synchronized List<String> getOutput() {
        return new ArrayList<>(output);
    }

    public void report(String what, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        print("[SEVERE] " + what + ": " + trace);
    }

    /** A plug-in's logger, printing "[LEVEL] [NAME] message". */
    public Logger pluginLogger(String name) {
        Logger logger = Logger.getLogger(name + "@" + System.identityHashCode(this));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }

            @Override public void flush() { }
            @Override public void close() { }
        });
        return logger;
    }

    public String getName() { return "StandIn"; }
    public String getVersion() { return "git-StandIn (MC: 1.16.5)"; }
    /**
     * Always false in this stub; Bukkit reports the server's online-mode setting.
     */
    public boolean getOnlineMode() { return false; }
    public PluginManager getPluginManager() { return pluginManager; }
    public TickScheduler getScheduler() { return scheduler; }
    public HelpMap getHelpMap() { return helpMap; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    /** Everyone who has joined since the server started. */
    public OfflinePlayer[] getOfflinePlayers() {
        return known.values().toArray(new OfflinePlayer[0]);
    }

    /** The online player of that name, ignoring case, else the first whose name starts with it. */
    public Player getPlayer(String name) {
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        for (Player player : online) {
            // This stub returns the first online name with the prefix; Bukkit instead picks the
            // prefix match whose name length is closest to the name asked for.
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) return player;
        }
        return null;
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : online) {
            if (player.getUniqueId().equals(uuid)) return player;
        }
        return null;
    }

    /** The player as last seen, or one who has never played. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = known.get(name.toLowerCase(Locale.ROOT));
        return player != null ? player : new Player(name, false, new LinkedHashSet<>(), world);
    }

    public Set<OfflinePlayer> getWhitelistedPlayers() {
        return whitelist;
    }

    public void broadcastMessage(String message) {
        // Only online players get the message here, and nothing is returned; Bukkit also sends it
        // to the console and returns how many received it.
        for (Player player : getOnlinePlayers()) player.sendMessage(message);
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, InventoryType.CHEST, size, title);
    }

    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        // In this stub the type does not set the size, which is always passed as 3; Bukkit sizes
        // the inventory from the type's default.
        return new Inventory(holder, type, 3, title);
    }

    /**
     * A login as the server runs it: the pre-login, then the login and the join; each may refuse
     * with a message. Returns the player, or null when refused.
     */
    public Player join(String name, boolean op, Set<String> permissions) {
        Player player = new Player(name, op, permissions, world);
        if (getPlayer(player.getUniqueId()) != null) {
            print("[" + name + "] is online already");
            return null;
        }
        Player before = known.put(name.toLowerCase(Locale.ROOT), player);
        if (before != null) player.setLocation(before.getLocation());
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name);
        pluginManager.callEvent(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            return refuse(player, before, preLogin.getKickMessage());
        }
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return refuse(player, before, login.getKickMessage());
        }
        player.setOnline(true);
        online.add(player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) broadcastMessage(join.getJoinMessage());
        return player;
    }

    private Player refuse(Player player, Player before, String message) {
        if (before == null) {
            known.remove(player.getName().toLowerCase(Locale.ROOT));
        } else {
            known.put(player.getName().toLowerCase(Locale.ROOT), before);
        }
        print("[" + player.getName() + "] login refused: " + ChatColor.stripColor(message));
        return null;
    }

    /** The player leaves: an open inventory closes, then PlayerQuitEvent and its message. */
    public void quit(Player player) {
        if (!online.contains(player)) return;
        player.closeInventory();
        PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        online.remove(player);
        player.setOnline(false);
        if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
    }
}
