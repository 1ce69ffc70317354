/*
 * Shows warning counts: with no arguments the sender's own count, and with one name that online
 * player's count. Each lookup builds a fresh WarnData from the player's UUID and reads getWarns().
 * No permission is checked, and two or more arguments produce no output.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Utils.WarnData;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Warns_CMD implements CommandExecutor {

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
				
				if(args.length == 0) {
					WarnData wdata = new WarnData(p.getUniqueId());
					
					p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
					p.sendMessage("§eDeine Verwarnungen: §3§o" + wdata.getWarns());
					p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
					//Warn eigene ansicht
				} else if (args.length == 1) {
					//Warn andere ansicht
					Player t = Bukkit.getPlayer(args[0]);
					// A name that is not online gives this message instead of a stored count.
					if (t == null) {
						p.sendMessage("§cDieser Spieler ist offline!");
						return true;
					}
					WarnData wdata = new WarnData(t.getUniqueId());
					
					p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
					p.sendMessage("§e" + t.getName() + " Verwarnungen: §3§o" + wdata.getWarns());
					p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
				}
		}
		// Non-player senders and extra arguments fall through silently, since true suppresses the
		// usage text.
		return true;
	}

}
