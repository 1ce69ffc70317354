/*
 * Toggles the static ChatManagerListener.chat flag for a player who holds the configured
 * global-mute permission. The change is announced to everyone with the configured on or off
 * message, where %player% becomes the sender's name.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GlobalMute_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(args.length == 0) {
			if(p.hasPermission(Main.getCfg().getString("Commands.GlobalMute.Permission"))) {
				// The announcement is chosen by the old value and goes out before the flag flips:
				// true sends the On message and sets false. Any arguments make the command do
				// nothing.
				if (ChatManagerListener.chat) {
					Bukkit.broadcastMessage(ChatManagerListener.format(Main.getCfg().getString("ChatManager.GlobalMute.OnBroadcastMessage").replace("%player%", p.getName())));
					ChatManagerListener.chat = false;
				} else {
					Bukkit.broadcastMessage(ChatManagerListener.format(Main.getCfg().getString("ChatManager.GlobalMute.OffBroadcastMessage").replace("%player%", p.getName())));
					ChatManagerListener.chat = true;
				}
				
		}else {
			p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
		}
			}
		}
		return true;
	}

}
