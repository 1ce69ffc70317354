/*
 * Opens the admin inventory menu for a player who holds the configured admin permission or the
 * wildcard "*" permission, using that player's menu utility from Main. Any arguments mean no menu
 * opens. A player without permission gets the configured no-permission text, and console senders
 * are refused.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.BanManager.AdminInvMenu;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Admin_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (p.hasPermission(Main.getCfg().getString("Commands.Admin.Permission")) || p.hasPermission("*")) {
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
