/*
 * Keeps banned players out on login, using the ban record stored under their UUID. A temporary ban
 * whose end time has passed is lifted; one still running refuses the login with the configured
 * message showing the reason and end date. A permanent ban refuses the login with its own message.
 */
package de.melvedor.CityBuild.Listener;

import de.melvedor.CityBuild.BanManager.BanData;
import de.melvedor.CityBuild.Main.Main;

import java.text.SimpleDateFormat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class TeampBanLoginListener implements Listener {

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) {
        Player p = e.getPlayer();

        BanData data = new BanData(p.getUniqueId());

        // A player without a ban record logs in unchecked.
        if(!data.exist())
            return;

        if(data.isTempbanned()) {
            // A temporary ban that has run out is lifted here on this login; a permanent ban is
            // still checked below.
            if(data.getTempbannedMillisecond() <= System.currentTimeMillis()) {
                data.setUnbanned();
            } else {
                // %time% is the ban's end, written as dd.MM.yyyy HH:mm in the server's default
                // time zone.
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatManagerListener.format(Main.getCfg().getString("BanMenu.TempbanMessage")
                        .replace("%reason%", data.getTempbannedReason())
                        .replace("%time%", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(data.getTempbannedMillisecond()))));
            }
        }

        // When both bans are set, this later disallow replaces the temporary-ban message.
        if(data.isPermbanned())
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatManagerListener.format(Main.getCfg().getString("BanMenu.PermanentMessage")
                    .replace("%reason%", data.getPermbanReason())));
    }
}
