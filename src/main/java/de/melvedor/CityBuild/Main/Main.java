/*
 * Bootstraps the CityBuild plugin. On enable it stores a static handle to itself, writes missing
 * defaults into config.yml, builds the rank teams for the tab list, binds each command name to its
 * executor, registers four event listeners and starts a once-a-minute task that advances the AFK
 * sessions. Configuration and warps live in static YamlConfiguration objects that are loaded when
 * the class is first initialised, so other classes reach them through getCfg, the public static
 * fields or getInstance. The support-chat collections and the AFK session list are instance
 * fields, shared with commands and listeners through the plugin object; per-player menu helpers
 * are created lazily and cached in a static map.
 */
package de.melvedor.CityBuild.Main;

import de.melvedor.CityBuild.Commands.Admin_CMD;
import de.melvedor.CityBuild.Commands.Ban_CMD;
import de.melvedor.CityBuild.Commands.Broadcast_CMD;
import de.melvedor.CityBuild.Commands.CityBuild_CMD;
import de.melvedor.CityBuild.Commands.ClearChat_CMD;
import de.melvedor.CityBuild.Commands.DelWarn_CMD;
import de.melvedor.CityBuild.Commands.DelWarp_CMD;
import de.melvedor.CityBuild.Commands.Fly_CMD;
import de.melvedor.CityBuild.Commands.GameMode_CMD;
import de.melvedor.CityBuild.Commands.GlobalMute_CMD;
import de.melvedor.CityBuild.Commands.Kick_CMD;
import de.melvedor.CityBuild.Commands.MSG_CMD;
import de.melvedor.CityBuild.Commands.Reply_CMD;
import de.melvedor.CityBuild.Commands.SetWarp_CMD;
import de.melvedor.CityBuild.Commands.Support_CMD;
import de.melvedor.CityBuild.Commands.TPA_CMD;
import de.melvedor.CityBuild.Commands.Unban_CMD;
import de.melvedor.CityBuild.Commands.Warn_CMD;
import de.melvedor.CityBuild.Commands.Warns_CMD;
import de.melvedor.CityBuild.Commands.Warp_CMD;
import de.melvedor.CityBuild.Commands.Wartung_CMD;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Listener.MenuListener;
import de.melvedor.CityBuild.Listener.TeampBanLoginListener;
import de.melvedor.CityBuild.Listener.WartungsListener;
import de.melvedor.CityBuild.Utils.AFKSession;
import org.bstats.bukkit.Metrics;
import de.melvedor.CityBuild.Utils.PlayerMenuUtility;
import de.melvedor.CityBuild.Utils.TablistTeam;
import de.melvedor.CityBuild.Utils.UpdateChecker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {


    /**
     * Set at the start of onEnable and returned by getInstance; it is null until the server
     * enables the plugin.
     */
    public static Main instance;
    public boolean titlechanged;
    public static File config = new File("plugins/CityBuild", "config.yml");
    /**
     * Loaded during static initialisation, which runs before loadConfig has created the folder or
     * file, so on a first start this object begins empty. loadConfig then adds defaults to this
     * same object and saves it, rather than reloading it.
     */
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(config);
    /**
     * Keyed by the Player object itself, and filled only through getPlayerMenuUtility.
     */
    private static final HashMap<Player, PlayerMenuUtility> playerMenuUtilityMap = new HashMap<>();
    /**
     * Each session is advanced by one minute every time the repeating task from getRunnable fires.
     */
    public ArrayList<AFKSession> afks = new ArrayList<AFKSession>();
    /**
     * Together with onlineSupporters, supportChat and prefix, this forms the support-chat state;
     * Support_CMD receives the plugin instance, which is how it can reach these fields.
     */
    public List<String> needHelp = new LinkedList<>();
    public List<String> onlineSupporters = new ArrayList<>();
    public HashMap<String, String> supportChat = new HashMap<String, String>();
    public String prefix = "§7[§bSupportChat§7] ";

    /**
     * Loaded at class initialisation in the same way as cfg, as a separate YAML document for warp
     * data.
     */
    public static File warpFile = new File("plugins/Citybuild", "warps.yml");
    public static YamlConfiguration warp = YamlConfiguration.loadConfiguration(warpFile);


    public static int filebuilder = 0;


    /**
     * The order matters: loadConfig must run before addTeams, because the team prefixes and
     * permissions are read from the ChatManager.Rang keys it registers.
     */
    public void onEnable() {
        instance = this;

        loadConfig();

        int pluginId = 11578;
        Metrics metrics = new Metrics(this, pluginId);
        // The callback compares the running plugin version with the fetched one
        // case-insensitively, so any difference, including an older remote version, logs the "new
        // update" message.
        new UpdateChecker(this, 92935).getLatestVersion(version -> {
            if(this.getDescription().getVersion().equalsIgnoreCase(version)) {
                this.getLogger().info("Kein neues Updaten von CityBuild");
            } else {
                this.getLogger().info("CityBuild hat ein neues Update");
            }
        });

        addTeams();

        // Each name must be declared in the plugin's plugin.yml, or getCommand returns null and
        // this call throws, which aborts the rest of onEnable.
        getCommand("wartung").setExecutor(new Wartung_CMD());
        getCommand("citybuild").setExecutor(new CityBuild_CMD());
        // The tab completer is a second CityBuild_CMD instance, separate from the executor, so the
        // two share no instance fields.
        getCommand("citybuild").setTabCompleter(new CityBuild_CMD());
        getCommand("broadcast").setExecutor(new Broadcast_CMD());
        getCommand("chatclear").setExecutor(new ClearChat_CMD());
        getCommand("gamemode").setExecutor(new GameMode_CMD());
        getCommand("fly").setExecutor(new Fly_CMD());
        getCommand("msg").setExecutor(new MSG_CMD());
        getCommand("r").setExecutor(new Reply_CMD());
        getCommand("globalmute").setExecutor(new GlobalMute_CMD());

        getCommand("setwarp").setExecutor(new SetWarp_CMD());
        getCommand("warp").setExecutor(new Warp_CMD());
        getCommand("delwarp").setExecutor(new DelWarp_CMD());
        // tpa, tpaccept and tpadeny each get their own TPA_CMD object; any per-instance state such
        // as pending requests is not shared between the three commands.
        getCommand("tpa").setExecutor(new TPA_CMD());
        getCommand("tpaccept").setExecutor(new TPA_CMD());
        getCommand("tpadeny").setExecutor(new TPA_CMD());

        getCommand("admin").setExecutor(new Admin_CMD());
        getCommand("ban").setExecutor(new Ban_CMD());
        getCommand("unban").setExecutor(new Unban_CMD());
        getCommand("warn").setExecutor(new Warn_CMD());
        getCommand("delwarn").setExecutor(new DelWarn_CMD());
        getCommand("warns").setExecutor(new Warns_CMD());
        getCommand("kick").setExecutor(new Kick_CMD());
        // This is the only executor that is handed the plugin instance, giving it access to the
        // support-chat fields.
        getCommand("support").setExecutor(new Support_CMD(this));



        getServer().getPluginManager().registerEvents(new ChatManagerListener(), this);
        getServer().getPluginManager().registerEvents(new WartungsListener(), this);
        getServer().getPluginManager().registerEvents(new MenuListener(), this);
        getServer().getPluginManager().registerEvents(new TeampBanLoginListener(), this);



        // With a delay of 0 the task first runs right away at enable, so every AFK session already
        // gets one increase before the first full minute has passed.
        getRunnable().runTaskTimer(this, 0, 1200); /* 1200 Ticks sind eine Minute lang */
    }

    public void onDisable() {

    }

    public static Main getInstance() {
        return instance;
    }
    public static YamlConfiguration getCfg() {
        return cfg;
    }

    /**
     * Creates the folder and file if they are missing, registers a default for every setting and
     * writes the merged result back to config.yml.
     */
    private void loadConfig() {
        File ordner = new File("plugins/CityBuild");

        // mkdir creates only this last directory level and relies on the plugins directory already
        // existing.
        if (!ordner.exists()) {
            ordner.mkdir();
        }

        // A failure to create the file is only printed; execution continues and the later save
        // attempts the write again.
        if (!config.exists())
            try {
                config.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        // The braces only enclose a plain block; the list is built up before it is passed as the
        // default for ChatFilter.
        List<String> wlist = new ArrayList<String>(); {
            wlist.add("fuck");
            wlist.add("dick");
            wlist.add("shit");
            wlist.add("bitch");
            wlist.add("pussy");
            wlist.add("vagina");
            wlist.add("dipshit");
            wlist.add("douchebag");
            wlist.add("cock");
            wlist.add("penis");
            wlist.add("cunt");
            wlist.add("cum");
            wlist.add("dildo");
            wlist.add("vibrator");
            wlist.add("masturbate");
            wlist.add("masturbation");
            wlist.add("boobs");
            wlist.add("tits");
            wlist.add("titties");
            wlist.add("clitoris");
            wlist.add("rape");
            wlist.add("vergewaltigt");
            wlist.add("vergewaltigung");
            wlist.add("rapist");
            wlist.add("gey");
            wlist.add("gay");
            wlist.add("schwul");
            wlist.add("lesbian");
            wlist.add("lesbe");
            wlist.add("nigga");
            wlist.add("nigger");
            wlist.add("nibba");

        }
//CONFIG
        cfg.addDefault("Prefix", "&8[#DAA520CityBuild&8] ");
        cfg.addDefault("HelpTopic", "#1B456B[#FF0081System#1B456B] #B1CAD6Unbekannter Befehl! Eventuell hast du dich verschrieben.");
        cfg.addDefault("NoPerms", "#FE1F14I'm sorry, but you do not have permission to perform this. Please contact the server administrators if you believe that this is in error.");

        cfg.addDefault("AFKKick.Minuten", 15);
        cfg.addDefault("AFKKick.KickMessage", "#B1CAD6Du wurdest aufgrund von #990000Inaktivität #B1CAD6gekickt");

        cfg.addDefault("UpdateChecker", true);
        cfg.addDefault("Wartung.Boolean", false);
        cfg.addDefault("Wartung.KickMessage", "&4Der Server ist in Wartung");
        cfg.addDefault("Wartung.MOTD", "#C5341FDer Server ist in Wartung");

        cfg.addDefault("Warn.MaxWarns", 3);
        cfg.addDefault("Warn.BanDurationAfterMaxWarns", "2w");


        cfg.addDefault("Tablist.Header", "\n   #00AB9ED#C74634e#BA4B74i#B44215n #C5341FS#FF4500e#1B456Br#FF0081ver   \n");
        cfg.addDefault("Tablist.Footer", "\n   #FF0081%date%   ");

        // Like every default here, it takes effect only when the key is absent, so a filter list
        // edited in the file is kept.
        cfg.addDefault("ChatFilter", wlist);
        cfg.addDefault("BanMenu.PermanentMessage", "#FE1F14Du wurdest Permanent gebannt\n Grund: %reason%");
        cfg.addDefault("BanMenu.TempbanMessage", "#FE1F14Du bist gebannt\n bis %time% Grund: %reason%");


        cfg.addDefault("ChatManager.JoinEvent.Boolean", false);
        cfg.addDefault("ChatManager.JoinEvent.Message", "&e%player% &7hat den Server betreten!");
        cfg.addDefault("ChatManager.QuitEvent.Boolean", false);
        cfg.addDefault("ChatManager.QuitEvent.Message", "&e%player% &7hat den Server verlassen!");


        cfg.addDefault("ChatManager.GlobalMute.BypassPermission", "citybuild.team");
        cfg.addDefault("ChatManager.GlobalMute.Message", "#C74634Der Chat ist deaktiviert!");
        cfg.addDefault("ChatManager.GlobalMute.OnBroadcastMessage", "#C74634Der Chat wurde von %player% deaktiviert!");
        cfg.addDefault("ChatManager.GlobalMute.OffBroadcastMessage", "#C74634Der Chat wurde von %player% aktiviert!");

//Rang
        cfg.addDefault("ChatManager.Rang.Owner.Color", "#8B0000");
        cfg.addDefault("ChatManager.Rang.Owner.Permission", "citybuild.owner");
        cfg.addDefault("ChatManager.Rang.Owner.Tablist", "Owner | ");
        cfg.addDefault("ChatManager.Rang.Developer.Color", "#4876FF");
        cfg.addDefault("ChatManager.Rang.Developer.Permission", "citybuild.developer");
        cfg.addDefault("ChatManager.Rang.Developer.Tablist", "Developer | ");
        cfg.addDefault("ChatManager.Rang.Admin.Color", "#FF3153");
        cfg.addDefault("ChatManager.Rang.Admin.Permission", "citybuild.admin");
        cfg.addDefault("ChatManager.Rang.Admin.Tablist", "Admin | ");
        cfg.addDefault("ChatManager.Rang.Moderator.Color", "#047806");
        cfg.addDefault("ChatManager.Rang.Moderator.Permission", "citybuild.moderator");
        cfg.addDefault("ChatManager.Rang.Moderator.Tablist", "Moderator | ");
        cfg.addDefault("ChatManager.Rang.Supporter.Color", "#660066");
        cfg.addDefault("ChatManager.Rang.Supporter.Permission", "citybuild.supporter");
        cfg.addDefault("ChatManager.Rang.Supporter.Tablist", "Supporter | ");
        cfg.addDefault("ChatManager.Rang.Architekt.Color", "#66CDAA");
        cfg.addDefault("ChatManager.Rang.Architekt.Permission", "citybuild.architekt");
        cfg.addDefault("ChatManager.Rang.Architekt.Tablist", "Architekt | ");
        cfg.addDefault("ChatManager.Rang.Premium.Color", "#DAA520");
        cfg.addDefault("ChatManager.Rang.Premium.Permission", "citybuild.premium");
        cfg.addDefault("ChatManager.Rang.Premium.Tablist", "Premium | ");
        cfg.addDefault("ChatManager.Rang.Spieler.Color", "#FFC0CB");
        cfg.addDefault("ChatManager.Rang.Spieler.Permission", "citybuild.spieler");
        cfg.addDefault("ChatManager.Rang.Spieler.Tablist", "Spieler | ");

        cfg.addDefault("Commands.GM.Permission", "citybuild.moderator");

        cfg.addDefault("Commands.ChatClear.Permission", "citybuild.moderator");
        cfg.addDefault("Commands.ChatClear.Message", "#15A5FFDer Chat wurde von #0AE973%player% #15A5FFgeleert!");

        cfg.addDefault("Commands.Broadcast.Permission", "citybuild.moderator");
        cfg.addDefault("Commands.Fly.Permission", "citybuild.supporter");
        cfg.addDefault("Commands.GlobalMute.Permission", "citybuild.team");

        cfg.addDefault("Commands.SetWarp.Permission", "citybuild.moderator");
        cfg.addDefault("Commands.DelWarp.Permission", "citybuild.moderator");
        cfg.addDefault("Commands.TPA.Permission", "citybuild.tpa");

        cfg.addDefault("Commands.Wartung.Permission", "citybuild.moderator");

        cfg.addDefault("Commands.Admin.Permission", "citybuild.moderator");
        cfg.addDefault("Commands.Support.Permission", "citybuild.supporter");
        cfg.addDefault("Commands.Admin.BanExempt-Permission", "citybuild.team");
        cfg.addDefault("Commands.Wartung.BypassPermission", "citybuild.team");
        cfg.addDefault("Commands.Ban.Permission", "citybuild.admin");
        cfg.addDefault("Commands.Unban.Permission", "citybuild.admin");
        cfg.addDefault("Commands.Kick.Permission", "citybuild.admin");

        cfg.addDefault("Commands.Warn.Permission", "citybuild.moderator");
        cfg.addDefault("Commands.Delwarn.Permission", "citybuild.moderator");


        // With copyDefaults enabled, save writes each default whose key is not yet set, while
        // values already in the file stay as they are.
        cfg.options().copyDefaults(true);
        try {
            cfg.save(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets a formatted header and footer for every online player and refreshes the rank teams, on
     * a timer starting at once and repeating every 1200 ticks.
     */
    public void tablist() {
        (new BukkitRunnable() {
            public void run() {
                SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyy HH:mm");
                String d = date.format(new Date());
                for(Player all : Bukkit.getOnlinePlayers()) {
                    // Replacing the two-character sequence backslash-n lets a line break be
                    // written in the YAML value; for example, a stored value "A\nB" becomes two
                    // lines.
                    all.setPlayerListHeader(ChatManagerListener.format(Main.getCfg().getString("Tablist.Header").replace("\\n", "\n")));
                    // The date placeholder is filled in before the line breaks are converted; for
                    // example, "%date%" becomes the formatted current time such as "05.03.2024
                    // 14:30".
                    all.setPlayerListFooter(ChatManagerListener.format(Main.getCfg().getString("Tablist.Footer").replace("%date%", d).replace("\\n", "\n")));
                    new TablistTeam().update();
                }

            }
        }).runTaskTimer(this, 0L, 1200L);
    }
    /**
     * Creates one team per rank, passing the values 1 to 8 from Owner down to Spieler, with a
     * display prefix built from the rank colour followed by its tablist label and formatted
     * through ChatManagerListener.format.
     */
    private void addTeams() {
        TablistTeam teams = new TablistTeam();
        // Only the owner team is given "§6" as its fourth argument; every other rank passes null
        // there.
        teams.create("owner", 1, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Owner.Color") + cfg.getString("ChatManager.Rang.Owner.Tablist")), "§6", cfg.getString("ChatManager.Rang.Owner.Permission"));
        teams.create("developer", 2, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Developer.Color") + cfg.getString("ChatManager.Rang.Developer.Tablist")), null, cfg.getString("ChatManager.Rang.Developer.Permission"));
        teams.create("admin", 3, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Admin.Color") + cfg.getString("ChatManager.Rang.Admin.Tablist")), null, cfg.getString("ChatManager.Rang.Admin.Permission"));
        teams.create("moderator", 4, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Moderator.Color") + cfg.getString("ChatManager.Rang.Moderator.Tablist")), null, cfg.getString("ChatManager.Rang.Moderator.Permission"));
        teams.create("supporter", 5, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Supporter.Color") + cfg.getString("ChatManager.Rang.Supporter.Tablist")), null, cfg.getString("ChatManager.Rang.Supporter.Permission"));
        teams.create("architekt", 6, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Architekt.Color") + cfg.getString("ChatManager.Rang.Architekt.Tablist")), null, cfg.getString("ChatManager.Rang.Architekt.Permission"));
        teams.create("premium", 7, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Premium.Color") + cfg.getString("ChatManager.Rang.Premium.Tablist")), null, cfg.getString("ChatManager.Rang.Premium.Permission"));
        // Spieler is the only rank created without a permission string, even though a Spieler
        // permission key is set among the defaults.
        teams.create("spieler", 8, ChatManagerListener.format(cfg.getString("ChatManager.Rang.Spieler.Color") + cfg.getString("ChatManager.Rang.Spieler.Tablist")), null, null);
        // Called once after all eight teams are created, so the first update already sees every
        // rank.
        teams.update();
    }

    /**
     * Returns a new, unscheduled task on each call; onEnable schedules it to repeat every minute.
     */
    public BukkitRunnable getRunnable() {
        return new BukkitRunnable() {
            public void run() {

                // The loop re-reads afks.size() on every pass and fetches sessions by index,
                // advancing each session in the list by one minute per run.
                for(int i = 0; i < Main.this.afks.size(); ++i) {
                    AFKSession session = Main.this.afks.get(i);
                    session.increaseMinute();
                }


            }
        };
    }
    /**
     * Returns the cached helper for this player, creating and storing one on the first request, so
     * repeated calls for the same Player object give back the same instance.
     */
    public static PlayerMenuUtility getPlayerMenuUtility(Player player) {
        PlayerMenuUtility playerMenuUtility;
        if (!(playerMenuUtilityMap.containsKey(player))) {

            playerMenuUtility = new PlayerMenuUtility(player);
            playerMenuUtilityMap.put(player, playerMenuUtility);

            return playerMenuUtility;
        } else {
            return playerMenuUtilityMap.get(player);
        }
    }


}
