/*
 * Opens the unban menu for a player who holds the configured unban permission or the literal "*"
 * permission, building it from that player's menu utility object in Main.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.BanManager.UnbanMenu;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Unban_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission(Main.getCfg().getString("Commands.Unban.Permission")) ||  p.hasPermission("*")) {
				
				// Only the bare command opens the menu; any argument makes the command do nothing
				// and send no reply.
				if(args.length == 0) {
					new UnbanMenu(Main.getPlayerMenuUtility(p)).open();
					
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
