/*
 * Sends the joined arguments to every online player behind the configured prefix, after color
 * formatting. A permitted player who gives no arguments gets a usage line. A player without
 * permission gets the no-permission text, and non-player senders get no reply at all.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Broadcast_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {

			Player p = (Player) sender;
			if (p.hasPermission(Main.getCfg().getString("Commands.Broadcast.Permission"))) {
				if (!(args.length == 0)) {
					// Every part but the first gets a space before it; "a b" stays "a b" after the
					// prefix.
					StringBuilder msg = new StringBuilder();
					for (String part : args) {
						if (!msg.toString().equals("")) {
							msg.append(" ");
						}
						msg.append(part);
					}
					String messages = msg.toString();
					Bukkit.getServer().broadcastMessage(
							ChatManagerListener.format(Main.getCfg().getString("Prefix") + messages));
					// Every path returns true, so Bukkit never adds the command's own usage text
					// on top of the messages sent here.
					return true;
				} else {
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + " §7/broadcast <Nachricht>"));
				}
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}

		}
		return true;
	}

}
