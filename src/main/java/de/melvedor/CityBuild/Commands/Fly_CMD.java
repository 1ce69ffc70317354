/*
 * Toggles whether a player may fly, after checking the configured fly permission. With no
 * arguments it toggles the sender; with one argument it toggles the named online player. Each
 * toggle flips getAllowFlight and reports the new state to the sender, and for a target also to
 * that player. More than one argument does nothing.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Main.getCfg().getString("Commands.Fly.Permission"))) {
				if (args.length == 0) {
					if (p.getAllowFlight()) {
						p.setAllowFlight(false);
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Du kannst nicht mehr fliegen!"));
					} else {
						p.setAllowFlight(true);
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Du kannst nun fliegen!"));
					}
				} else if (args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null) {
						// Returning false for an unknown or offline name makes Bukkit print the
						// command's usage message.
						return false;
					} else {
						// The target's current state decides the direction, so running the command
						// twice restores the original setting.
						if (target.getAllowFlight()) {
							target.setAllowFlight(false);
							target.sendMessage(
									ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Dein Flugmodus wurde von "
											+ p.getName() + " deaktivert!"));
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14"
									+ target.getName() + "'s Flugmodus ist nun deaktivert!"));
						} else {
							target.setAllowFlight(true);
							target.sendMessage(
									ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Dein Flugmodus wurde von "
											+ p.getName() + " aktiviert!"));
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14" + target.getName()
									+ "'s Flugmodus ist nun aktiviert!"));
						}
					}

				}
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}
		}
		// Non-player senders end up here with no reply.
		return true;
	}

}
