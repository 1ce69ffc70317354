/*
 * Implements maintenance mode, switched by Wartung.Boolean. While it is on, only whitelisted
 * players and operators can log in, and the server list shows zero slots with the maintenance
 * MOTD.
 */
package de.melvedor.CityBuild.Listener;

import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class WartungsListener implements Listener {

    @EventHandler
    public void onLogin(AsyncPlayerPreLoginEvent e) {
        if(Main.getCfg().getBoolean("Wartung.Boolean") == true) {
            // Whitelist names are compared ignoring case; a match lets the player in at once.
            for(OfflinePlayer whitelisted : Bukkit.getWhitelistedPlayers())
                if(e.getName().equalsIgnoreCase(whitelisted.getName())) return;

            if(!(Bukkit.getOfflinePlayer(e.getName()).isOp()))
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, Main.getCfg().getString("Wartung.KickMessage").replace("&", "§"));
        }
    }

    @EventHandler
    public void onPing(ServerListPingEvent e) {
        if (Main.getCfg().getBoolean("Wartung.Boolean") == true) {
            e.setMaxPlayers(0);
            e.setMotd(ChatManagerListener.format(Main.getCfg().getString("Wartung.MOTD")));
        }
    }
}
