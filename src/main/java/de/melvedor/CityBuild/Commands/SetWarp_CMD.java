package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /setwarp [Name]: stores the sender's current position under the given name in Main.warp
 * and saves it to Main.warpFile.
 */
public class SetWarp_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission(Main.getCfg().getString("Commands.SetWarp.Permission"))) {
			
				if(args.length == 0) {
					
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze §a/setwarp [Name]§7."));
					
				} else if(args.length == 1) {
					
					// Wenn Warp nicht existiert => Neue Warp hinzufügen
					// Wenn Warp existiert => Error: Der Warp existiert bereits!
					
					try {
						// Reloads from disk first so the contains check below sees warps written
						// since the last load; a failed load is ignored and the in-memory state is
						// used.
						Main.warp.load(Main.warpFile);
					} catch (Exception e) {
					}
					
					// An existing name is never overwritten; the player must pick a new name.
					if(!Main.warp.contains(args[0])) {
						
						String world = p.getLocation().getWorld().getName();
						double x = p.getLocation().getX();
						double y = p.getLocation().getY();
						double z = p.getLocation().getZ();
						double yaw = p.getLocation().getYaw();
						double pitch = p.getLocation().getPitch();
						
						// Each field is stored under a sub-key of the warp name, e.g. "spawn.x",
						// so the name itself becomes a config section.
						Main.warp.set(args[0] + ".world", world);
						Main.warp.set(args[0] + ".x", x);
						Main.warp.set(args[0] + ".y", y);
						Main.warp.set(args[0] + ".z", z);
						Main.warp.set(args[0] + ".yaw", yaw);
						Main.warp.set(args[0] + ".pitch", pitch);
						
						try {
							// The success message is sent only if saving does not throw; on
							// failure the player is told, but the warp stays set in memory.
							Main.warp.save(Main.warpFile);
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Du hast den Warp §a" + args[0] + " §7gesetzt!"));
						} catch (Exception e) {
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§cDie Warps konnten nicht gespeichert werden!"));
						}
						
					} else {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Der Warp §a" + args[0] + " §7existiert bereits!"));
					}
					
				} else {
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze §a/setwarp [Name]§7."));
				}
				
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}
			
		}
		
		return true;
	}
	
}
