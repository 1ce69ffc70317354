/*
 * Opens the ban menu for a player who holds the configured ban permission or the "*" permission,
 * using that player's menu utility from Main. A call with arguments does nothing, a player without
 * permission gets the no-permission text, and console senders are refused.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.BanManager.BanMenu;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ban_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Main.getCfg().getString("Commands.Ban.Permission")) || p.hasPermission("*")) {
				if (args.length == 0) {
					BanMenu menu = new BanMenu(Main.getPlayerMenuUtility(p));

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
