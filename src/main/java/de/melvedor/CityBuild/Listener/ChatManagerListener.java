/*
 * Runs the chat side of the server: joins, quits, chat lines and typed commands. On join it
 * creates player data, registers an AFK session, sets or hides the join message, records
 * supporters and refreshes the tab list. On quit it clears the help, support-chat and supporter
 * entries. A chat line passes, in order, the global mute, the word filter, the per-player cooldown
 * and the capital-letter limit, then gets mention highlighting, support-chat routing and a rank
 * format. The static format helper is also used by the other listeners for colour codes.
 */
package de.melvedor.CityBuild.Listener;

import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.AFKSession;
import de.melvedor.CityBuild.Utils.PlayerData;
import de.melvedor.CityBuild.Utils.TablistTeam;
import de.melvedor.CityBuild.Utils.UpdateChecker;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpTopic;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatManagerListener implements Listener {

    /**
     * Matches a hex colour code: "#" followed by exactly six hex digits, such as "#808080"; only
     * format uses it.
     */
    private static final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");

    /**
     * Seconds left on each player's chat cooldown; a player has an entry only while the cooldown
     * runs.
     */
    private ConcurrentHashMap<Player, Integer> cooldownTime = new ConcurrentHashMap<>();
    /**
     * Countdown task for each player, removed together with the player's cooldownTime entry.
     */
    private ConcurrentHashMap<Player, BukkitRunnable> cooldownTask = new ConcurrentHashMap<>();

    /**
     * Global mute switch: while false, chat from players without the bypass permission is
     * cancelled.
     */
    public static boolean chat = true;

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Creates the player's data before PlayerData.pcfg() is read further down.
        PlayerData.createPlayerData(e.getPlayer());
        AFKSession newSession = new AFKSession(e.getPlayer());
        Main.getInstance().afks.add(newSession);
        if(Main.getCfg().getBoolean("ChatManager.JoinEvent.Boolean")) {
            e.setJoinMessage(format(Main.getCfg().getString("ChatManager.JoinEvent.Message")
                    .replace("%player%", e.getPlayer().getName())));
        } else {
            e.setJoinMessage(null);
        }

        if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Supporter.Permission"))) {
            // The contains check keeps each name in the list at most once.
            if(!Main.getInstance().onlineSupporters.contains(e.getPlayer().getName()))
                Main.getInstance().onlineSupporters.add(e.getPlayer().getName());
        } if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Owner.Permission"))) {
            if(Main.getCfg().getBoolean("UpdateChecker")) {
                // Any case-insensitive difference between the reported version and the plugin's
                // version triggers the notice, not only a newer one.
                new UpdateChecker(Main.getInstance(), 92935).getLatestVersion(version -> {
                    if (!Main.getInstance().getDescription().getVersion().equalsIgnoreCase(version)) {
                        p.sendMessage(format(Main.getCfg().getString("Prefix") + "§aEs ist ein neues Update verfügbar!"));
                    }
                });
            }
        }

        // The name is stored and saved only when the key is still absent.
        if(PlayerData.pcfg().getString("PlayerName") == null) {
            PlayerData.pcfg().set("PlayerName", e.getPlayer().getName());
            PlayerData.savePlayerData();
        }

        ////////////////////////////////// TABLIST /////////////////////////////////////////
        Main.getInstance().tablist();

        // The player is added to the tab team before the team is updated.
        new TablistTeam().addPlayer(e.getPlayer());
        new TablistTeam().update();

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if(Main.getCfg().getBoolean("ChatManager.QuitEvent.Boolean")) {
            e.setQuitMessage(format(Main.getCfg().getString("ChatManager.QuitEvent.Message")
                    .replace("%player%", e.getPlayer().getName())));
        } else {
            e.setQuitMessage(null);
        }
        // Drops the player's name from the help list, support chat (their partner's entry too)
        // and online supporter list, so no entry remains once the player is gone.
        if(Main.getInstance().needHelp.contains(e.getPlayer().getName())) {
            Main.getInstance().needHelp.remove(e.getPlayer().getName());
        } if(Main.getInstance().supportChat.containsKey(e.getPlayer().getName())) {
            Main.getInstance().supportChat.remove(Main.getInstance().supportChat.remove(e.getPlayer().getName()));
        } if(e.getPlayer().hasPermission(Main.getCfg().getString("ChatManager.Rang.Supporter.Permission"))) {
            if(Main.getInstance().onlineSupporters.contains(e.getPlayer().getName()))
                Main.getInstance().onlineSupporters.remove(e.getPlayer().getName());
        }

        new TablistTeam().removePlayer(e.getPlayer());
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        String msg = e.getMessage();
        // Split before any rewriting; words are later replaced in place for mentions and joined
        // again.
        String[] words = msg.split(" ");
        // The trimmed text is used only for the capital-letter ratio.
        String m = e.getMessage().trim();
        float uppercaseletter = 0.0F;
        // Cooldown length in seconds, matching the 3 seconds named in the spam message.
        int cooldownSeconds = 3;
        /////////////////////////////// GLOBAL CHAT /////////////////////////////////////////

        if(chat == false) {
            // Returns before the cooldown, so a muted message does not start one.
            if(!p.hasPermission(Main.getCfg().getString("ChatManager.GlobalMute.BypassPermission"))) {
                e.setCancelled(true);
                p.sendMessage(format(Main.getCfg().getString("ChatManager.GlobalMute.Message")));
                return;
            }
        }


        /////////////////////////////// CHATFILTER //////////////////////////////////////////

        for(String curseword : Main.getCfg().getStringList("ChatFilter")) {
            // Config entries are compared with the lowercased message, so only lowercase entries
            // can match; a match cancels but does not return, so the cooldown still starts.
            if(e.getMessage().toLowerCase().contains(curseword)) {
                e.setCancelled(true);
                p.sendMessage(format(Main.getCfg().getString("Prefix") + ""));
            }
        }

        ///////////////////////////////////CHATCOOLDOWN ////////////////////////////////////

        if(cooldownTime.containsKey(p)) {
            e.setCancelled(true);
            p.sendMessage(format(Main.getCfg().getString("Prefix") + "§cSpamme nicht! Warte 3 Sekunden vor dem Chatten!"));
            return;
        }

        cooldownTime.put(p, cooldownSeconds);

        // Each run takes one second off; from 3 it goes 3→2→1→0, and at 0 both entries are removed
        // and the task stops.
        cooldownTask.put(p, new BukkitRunnable() {

            @Override
            public void run() {
                cooldownTime.put(p, cooldownTime.get(p)-1);

                if(cooldownTime.get(p) == 0) {
                    cooldownTime.remove(p);
                    cooldownTask.remove(p);
                    cancel();

                }
            }
        });

        // First run after 20 ticks, then every 20 ticks, so one step per second at 20 ticks per
        // second and chat is free again about 3 seconds later.
        cooldownTask.get(p).runTaskTimer(Main.getInstance(), 20, 20);


        // Counts characters that are both upper case and letters.
        for (int i = 0; i < m.length(); i++) {
            if (Character.isUpperCase(m.charAt(i)) && Character.isLetter(m.charAt(i))) {
                uppercaseletter++;
            }
        }

        // The ratio uses the full trimmed length, spaces and digits included: "HELLO there" gives
        // 5/11 ≈ 0.45 and is refused, "Hello World" gives 2/11 ≈ 0.18 and passes. An empty line
        // gives 0/0 = NaN, which compares false. The cooldown has already started at this point.
        if (uppercaseletter / m.length() > (0.3F)) {
            e.setCancelled(true);
            p.sendMessage(format(Main.getCfg().getString("Prefix") + "§cNutze nicht so viele Großbuchstaben"));
        }
        // A line refused by the filter or the capital-letter limit goes no further, neither to
        // everyone nor into a support chat.
        if(e.isCancelled())
            return;

        // For a player on the help list, normal delivery is cancelled and the unmodified line is
        // broadcast to everyone with a marker instead.
        if(Main.getInstance().needHelp.contains(p.getName())) {
            e.setCancelled(true);
            Bukkit.broadcastMessage("§c[§4!§c] §f<" + p.getName() + "> " + e.getMessage());
        }
        // A word equal to an online player's name, ignoring case, becomes an aqua italic @Name
        // followed by grey, and that player hears a sound; "Steve," with a comma does not match.
        for(int i = 0; i < words.length; i++) {
            for(Player op : Bukkit.getOnlinePlayers()) {
                if(op.getName().equalsIgnoreCase(words[i])) {
                    words[i] = "§b§o@" + op.getName() + ChatManagerListener.format("#808080");
                    op.playSound(op.getLocation(), Sound.ENTITY_CHICKEN_EGG, 3.0F, 3.0F);
                }
            }
        }

        // Rebuilt with a space after every word, so the result ends in a trailing space.
        String msgnew = "";
        for(int i = 0; i < words.length; i++) {
            msgnew += words[i] + " ";
        }

        e.setMessage(msgnew);

        // A player in a support chat sends only to themselves and their partner, each seeing "Me"
        // on their own side.
        if(Main.getInstance().supportChat.containsKey(p.getName())) {
            Player target = Bukkit.getPlayer(Main.getInstance().supportChat.get(p.getName()));
            e.setCancelled(true);

            p.sendMessage("§b§lSUPPORT §8» " + "§a" + "Me" + " §7-> " + "§c" + target.getName() + "§r: " + e.getMessage());
            target.sendMessage("§b§lSUPPORT §8» " + "§a" + p.getName() + " §7-> " + "§c" + "Me" + "§r: " + e.getMessage());

        }
        // The first matching permission wins, checked from Owner down to Spieler; a player with
        // none keeps the default format. The name is written in literally and %2$s is where the
        // message goes.
        if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Owner.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Owner.Color") + "Owner " + p.getName() + " §8| #808080") + "%2$s");
        } else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Developer.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Developer.Color") + "Developer " + p.getName() + " §8| #808080") + "%2$s");
        } else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Admin.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Admin.Color") + "Admin " + p.getName() + " §8| #808080") + "%2$s");
        }   else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Moderator.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Moderator.Color") + "Moderator " + p.getName() + " §8| #808080") + "%2$s");
        } else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Supporter.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Supporter.Color") + "Supporter " + p.getName() + " §8| #808080") + "%2$s");
        } else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Architekt.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Architekt.Color") + "Architekt " + p.getName() + " §8| #808080") + "%2$s");
        } else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Premium.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Premium.Color") + "Premium " + p.getName() + " §8| #808080") + "%2$s");
        } else if(p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Spieler.Permission"))) {
            e.setFormat(format(Main.getCfg().getString("ChatManager.Rang.Spieler.Color") + "Spieler " + p.getName() + " §8| #808080") + "%2$s");
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        // Commands already cancelled by another handler are left alone.
        if (e.isCancelled()) {
            return;
        } else {
            Player p = e.getPlayer();
            // The first token keeps its slash, so "/spawn home" looks up "/spawn"; a command with
            // no help topic is cancelled and the configured HelpTopic text is sent.
            String msg = e.getMessage().split(" ")[0];

            HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(msg);

            if (topic == null) {
                p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("HelpTopic")));
                e.setCancelled(true);
            }
        }
    }

    /**
     * Converts colour codes: only when the server version string contains "1.16", each #RRGGBB
     * becomes its hex chat colour, then & codes are translated, so "&a#808080x" gives green, then
     * grey, then "x".
     */
    public static String format(String msg) {
        if(Bukkit.getVersion().contains("1.16")) {
            // Replace every #RRGGBB hex code with its chat colour
            Matcher match = pattern.matcher(msg);
            while (match.find()) {
                String color = msg.substring(match.start(), match.end());
                msg = msg.replace(color, ChatColor.of(color) +"");
                // The matcher is rebuilt because the string changed; replace swaps every copy of
                // that code at once.
                match = pattern.matcher(msg);
            }
        }
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
