/*
 * Opens the same admin inventory menu as the admin command, but checks the configured kick
 * permission or "*" instead. Only a player with no arguments gets the menu. A player without
 * permission gets the no-permission text, and console senders are refused.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.BanManager.AdminInvMenu;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Kick_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (p.hasPermission(Main.getCfg().getString("Commands.Kick.Permission")) || p.hasPermission("*")) {
				if (args.length == 0) {
					AdminInvMenu menu = new AdminInvMenu(Main.getPlayerMenuUtility(p));

					menu.open();
				}
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}
		} else {
			sender.sendMessage("You must be a player!");
		}

		return true;
	}

}
