package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Deletes a warp from the warp file and saves it right away.
 */
public class DelWarp_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(p.hasPermission(Main.getCfg().getString("Commands.DelWarp.Permission"))) {
				if(!(args.length == 0)) {
					if(args.length == 1) {
						String name = args[0];
						
						if(isMissing(name)) {
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Dieser §aWarp §7existiert nicht!"));
							
							return false;
						} else {
							// Setting the key to null removes the warp's whole section from the
							// warp file.
							Main.warp.set(name, null);
							
							try {
								// If saving fails, the warp is gone in memory but remains on disk
								// until the next successful save, and the player is told.
								Main.warp.save(Main.warpFile);
							} catch (IOException e) {
								e.printStackTrace();
								p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§cDie Warps konnten nicht gespeichert werden!"));
								return true;
							}
							
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Der §aWarp §c"+ name +" §7wurde gelöscht!"));
						}
					}
				}
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}
		}
		return true;
	}
	
	/**
	 * Returns true when the name has no entry in the warp file.
	 */
	private boolean isMissing(String name) {
		if(Main.warp.get(name) != null) {
			return false;
		}
		return true;
	}

}
