/*
 * Sends a private message from one online player to another and records the pair in lastSender,
 * which the reply command reads to find whom to answer. Each argument after the name is appended
 * followed by a space, so the text ends with a trailing space.
 */
package de.melvedor.CityBuild.Commands;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSG_CMD implements CommandExecutor {
	
	/**
	 * Maps each recipient to the last player who wrote to them; a new message overwrites the
	 * earlier sender.
	 */
	public static HashMap<Player, Player> lastSender = new HashMap<Player, Player>();

	@SuppressWarnings("static-access")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(args.length > 1) {
				Player target = Bukkit.getPlayer(args[0]);
				
				StringBuilder sb = new StringBuilder();
				for(int i = 1; i < args.length; i++) {
					sb.append(args[i]).append(" ");
				}
				if(target != null) {
					// A false return makes Bukkit also print the command's usage text after the
					// error message shown here.
					if(sender != target) {
						lastSender.put(target, p);
						p.sendMessage("§aDu §8» §c" + target.getName() + " §8» §7" + sb.toString());
						target.sendMessage("§a" + p.getName() + " §8» §cDu §8» §7" + sb.toString());
						
						return true;
					}else{
						p.sendMessage("§cDu kannst dir nicht selber schreiben!");
						
						return false;
					}
				} else {
					p.sendMessage("§cDieser Spieler ist offline!");
					
					return false;
				}
			} else {
				p.sendMessage("§7/msg <§a§lplayer§r§7> <§e§lnachricht§r§7>");
			}
			
		}
		return false;
	}

}
