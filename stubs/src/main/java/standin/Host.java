/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.help.HelpTopic;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

/**
 * The stand-in server's host: loads the plug-ins (the jars in ./plugins, or the one whose
 * plugin.yml is on the class path), enables them, and runs console lines in which players are
 * typed in. Its main reads those lines from standard input and ticks 20 times a second.
 */
public class Host {
    private final Server server = new Server();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Host() {
        Bukkit.setServer(server);
        new File("plugins").mkdirs();
    }

    public Server getServer() {
        return server;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars) {
            host.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader()));
        }
        host.enable();
        Thread ticker = new Thread(() -> {
            while (true) {
                synchronized (host) {
                    host.server.getScheduler().tick();
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "ticker");
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            host.run(line);
        }
        host.stop();
        System.exit(0);
    }

    /** Loads the plug-in whose plugin.yml the class loader finds, and declares its commands. */
    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description);
        for (String name : description.getCommands().keySet()) {
            commands.put(name.toLowerCase(Locale.ROOT), plugin.getCommand(name));
            server.getHelpMap().addTopic(new HelpTopic("/" + name));
        }
        plugins.add(plugin);
    }

    public synchronized void enable() {
        for (JavaPlugin plugin : plugins) {
            server.print("[INFO] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            plugin.setEnabled(true);
            try {
                plugin.onEnable();
            } catch (RuntimeException | LinkageError e) {
                server.report("Error enabling " + plugin.getName(), e);
            }
        }
    }

    public synchronized void stop() {
        for (Player player : server.getOnlinePlayers()) server.quit(player);
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
            plugin.setEnabled(false);
        }
    }

    /** Runs one console line and returns the lines printed meanwhile. */
    public synchronized List<String> run(String line) {
        int start = server.getOutput().size();
        try {
            console(line.trim());
        } catch (RuntimeException e) {
            server.print("Cannot run \"" + line + "\": " + e);
        }
        List<String> output = server.getOutput();
        return output.subList(Math.min(start, output.size()), output.size());
    }

    private void console(String line) {
        String[] words = line.split(" +");
        int colon = line.indexOf(": ");
        if (words[0].equals("join") && words.length > 1) {
            boolean op = words.length > 2 && words[2].equals("op");
            server.join(words[1], op, new LinkedHashSet<>(Arrays.asList(words).subList(op ? 3 : 2, words.length)));
        } else if (words[0].equals("tick") && words.length == 2) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) server.getScheduler().tick();
        } else if (words[0].equals("ping")) {
            ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server", 20);
            server.getPluginManager().callEvent(ping);
            server.print("MOTD: " + ChatColor.stripColor(ping.getMotd()) + " | players: " + server.getOnlinePlayers().size() + "/" + ping.getMaxPlayers());
        } else if (words[0].equals("whitelist") && words.length == 2) {
            server.getWhitelistedPlayers().add(server.getOfflinePlayer(words[1]));
        } else if (words[0].equals("complete") && colon > 0) {
            Player player = online(line.substring(9, colon));
            String[] parts = line.substring(colon + 3).split(" ", -1);
            PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
            if (player != null && command != null) {
                server.print("[" + player.getName() + "] completions: "
                        + command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
            }
        } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
            Player player = online(line.substring(0, colon));
            String text = line.substring(colon + 2);
            if (player == null) return;
            if (text.startsWith("/")) {
                command(player, text);
            } else {
                chat(player, text);
            }
        } else if (words.length >= 2 && online(words[1]) != null) {
            player(words, line, online(words[1]));
        } else {
            server.print("Unknown console line: " + line);
        }
    }

    private void player(String[] words, String line, Player player) {
        Inventory open = player.getOpenInventory();
        if (words[0].equals("click") && words.length == 3 && open != null) {
            server.getPluginManager().callEvent(new InventoryClickEvent(player, open, Integer.parseInt(words[2])));
        } else if (words[0].equals("rename") && words.length > 2 && open != null && open.getType() == InventoryType.ANVIL
                && open.getItem(0) != null) {
            ItemStack result = open.getItem(0).clone();
            ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(line.substring(line.indexOf(words[1], words[0].length()) + words[1].length() + 1));
            result.setItemMeta(meta);
            open.setItem(2, result);
            server.print("[" + player.getName() + "]   2: " + result);
        } else if (words[0].equals("move") && words.length == 5) {
            player.setLocation(new Location(player.getWorld(), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
        } else if (words[0].equals("tab")) {
            tab(player);
        } else if (words[0].equals("quit")) {
            server.quit(player);
        } else {
            server.print("Cannot run \"" + line + "\"");
        }
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null || !player.getName().equalsIgnoreCase(name)) {
            server.print(name + " is not online");
            return null;
        }
        return player;
    }

    /** As the server runs a command: PlayerCommandPreprocessEvent, then, unless cancelled, the executor. */
    private void command(Player player, String text) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        String[] parts = text.substring(1).split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            server.report("Unhandled exception executing " + text, e);
            player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    /** As the server runs chat: AsyncPlayerChatEvent, then, unless cancelled, the formatted line to everyone. */
    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.broadcastMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));
        }
    }

    /** The header, each online player with their team's prefix in the order of the teams, the footer. */
    private void tab(Player viewer) {
        List<String> rows = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            String team = "~", prefix = "";
            for (Team each : server.getScoreboardManager().getMainScoreboard().getTeams()) {
                if (each.hasEntry(player.getName())) {
                    team = each.getName();
                    prefix = each.getPrefix();
                }
            }
            rows.add(team + "\u0000" + prefix + player.getName());
        }
        rows.sort(Comparator.naturalOrder());
        String name = "[" + viewer.getName() + "] tab ";
        server.print(name + "header: " + ChatColor.stripColor(viewer.getPlayerListHeader()).replace("\n", "\\n"));
        for (String row : rows) server.print(name + "entry: " + ChatColor.stripColor(row.substring(row.indexOf('\u0000') + 1)));
        server.print(name + "footer: " + ChatColor.stripColor(viewer.getPlayerListFooter()).replace("\n", "\\n"));
    }
}
