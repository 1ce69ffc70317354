/*
 * Answers the last player who privately messaged the sender, as recorded in MSG_CMD.lastSender,
 * with the arguments joined by spaces. A reply does not update lastSender, so the other player's
 * own reply target stays as it was.
 */
package de.melvedor.CityBuild.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reply_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(args.length > 0) {
				Player target = MSG_CMD.lastSender.get(p);
				
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i < args.length; i++) {
					sb.append(args[i]).append(" ");
				}
				
				if(target == null) {
					p.sendMessage("§cDu hast keine Privat Nachricht bekommen!");
					return false;
				} else if(!target.isOnline()) {
					p.sendMessage("§cDieser Spieler ist offline!");
					return false;
				} else if(target == p) {
					p.sendMessage("§cDu kannst dir nicht selber schreiben!");
					
					return false;
				} else {
					p.sendMessage("§aDu §8» §c" + target.getName() + " §8» §7" + sb.toString());
					target.sendMessage("§a" + p.getName() + " §8» §cDu §8» §7" + sb.toString());
					return true;
				}
				
			} else {
				p.sendMessage("§cDu hast keine Privat Nachricht bekommen!");
			}
		}
		
		return false;
	}

}
