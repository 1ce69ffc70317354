/*
 * Handles /chatclear for players: with the permission from Commands.ChatClear.Permission, every
 * online player gets 100 blank lines and then the configured message, with %player% replaced by
 * the sender's name, goes to everyone; without it the sender gets only NoPerms.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /chatclear: pushes the chat of every online player out of view with blank lines and
 * announces who cleared it.
 */
public class ClearChat_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Main.getCfg().getString("Commands.ChatClear.Permission"))) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					// The blank lines come before the broadcast, so the announcement is the one
					// line left in view.
					for (int i = 0; i < 100; i++) {
						all.sendMessage(" ");
					}
				}
				Bukkit.broadcastMessage(ChatManagerListener.format(Main.getCfg().getString("Commands.ChatClear.Message")
						.replace("%player%", p.getName())));
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}
		}
		return true;
	}

}
