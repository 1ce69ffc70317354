/*
 * Handles the warn command, which records a warning against an online player and bans them once
 * they reach the configured limit. A sender with the configured permission names a target and a
 * reason. A WarnData keyed by the target's UUID stores the warning, and the whole server is sent a
 * broadcast and a sound. The target's new count is then checked against the maximum: one short of
 * it sends a last notice, and at or above it a BanData tempban is set and the player is kicked.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.BanManager.BanData;
import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.WarnData;

import java.text.SimpleDateFormat;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Warn_CMD implements CommandExecutor {
	
	
	 @Override
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
         if (sender instanceof Player) {
        	 Player p = (Player) sender;
        	 
        	 // The permission node comes from the config. A sender without it gets no reply at
        	 // all.
        	 if (p.hasPermission(Main.getCfg().getString("Commands.Warn.Permission"))) {
        	 // With no arguments, only the help text with the configured warn limit is shown.
        	 if(args.length == 0) {
        		 p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
        		 p.sendMessage("         §eVerwarnunge bis zum Bann§c§l: " + Main.getCfg().getInt("Warn.MaxWarns"));
        		 p.sendMessage("");
        		 p.sendMessage("         §7/§ewarn §3<Spieler> §o<Grund>");
        		 p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
        	 } else if(args.length == 1) {
        		 // A name without a reason ends here, so no warning is recorded.
        		 return true;
        	 } else if (args.length >= 1) {
        		 Player t = Bukkit.getPlayer(args[0]);
        		 String reason = "";
        		 // Joins args[1..] with a trailing space after each word, e.g.
        		 // ["Max","spam","links"] gives "spam links ".
        		 for (int i = 1; i < args.length; i++) {
						reason += args[i] + " ";
					}
        		 
        		 
        		 // An offline or unknown name records nothing.
        		 if (t == null) {
        			 p.sendMessage("§cDieser Spieler ist offline!");
        			 return true;
        		 }
        		 WarnData wdata = new WarnData(t.getUniqueId());
        		 
        		 // The warning is added before any count is read, so every later getWarns()
        		 // already includes it.
        		 wdata.addWarn(p.getName(), reason);
        		 Bukkit.broadcastMessage("");
        		 Bukkit.broadcastMessage("");
        		 Bukkit.broadcastMessage("");
        		 Bukkit.broadcastMessage("");
        		 Bukkit.broadcastMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
        		 Bukkit.broadcastMessage("");
        		 Bukkit.broadcastMessage("              §7Der Spieler: §e§o" + t.getName());
        		 Bukkit.broadcastMessage("        §7wurde von §3§l" + p.getName() + " §r§cverwarnt!");
        		 Bukkit.broadcastMessage("                §7Grund: §6§o" + reason);
        		 Bukkit.broadcastMessage("");
        		 Bukkit.broadcastMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
        		 
        		 
        		 t.sendMessage("§7Du hast §c" + wdata.getWarns() + " §lVerwarnungen!");
        		 for (Player all : Bukkit.getOnlinePlayers())
					all.playSound(all.getLocation(), Sound.ENTITY_WITHER_AMBIENT, 1, 1);
        		 
        		 
        		 // A count at or above the maximum, e.g. after the limit was lowered, bans.
        		 if (wdata.getWarns() == (wdata.getMaxWarns() - 1)) {
        			 // Example with MaxWarns 3: after this warn a count of 2 sends this notice,
        			 // and a count of 3 takes the ban branch.
        			 t.sendMessage("§7Dir fehlt noch §c§leine Verwarnung §r§7dannach bist du gebannt!");
        		 } else if (wdata.getWarns() >= wdata.getMaxWarns()) {
        			 BanData bdata = new BanData(t.getUniqueId());
        			 
        			// The value is a number followed by one unit letter. For "3d", format is "d"
        			// and duration is 3, giving 3 * 86,400,000 = 259,200,000 ms. Any other letter
        			// leaves the bare number as milliseconds, and a non-numeric prefix throws
        			// NumberFormatException.
        			String timetext = Main.getCfg().getString("Warn.BanDurationAfterMaxWarns");
 						
        			String format = timetext.substring(timetext.length() - 1, timetext.length());
        			long duration = Long.valueOf(timetext.substring(0, timetext.length() - 1));
        							
        			switch(format) {
        				case "s":
        					duration = 1000 * duration;
        					break;
        				case "m":
        					duration = 1000 * 60 * duration;
        					break;
        				case "h":
        					duration = 1000 * 60 * 60 * duration;
        					break;
        				case "d":
        					duration = 1000 * 60 * 60 * 24 * duration;
        					break;
        				case "w":
        					duration = 1000 * 60 * 60 * 24 * 7 * duration;
        					break;
        			}
        			// The ban is issued under the name "System" with the same reason. The kick
        			// text fills %reason% and %time% into the BanMenu template, with the time
        			// taken from getTempbannedMillisecond as dd.MM.yyyy HH:mm.
        			bdata.setTempbanned("System", reason, duration);
        			 t.kickPlayer(ChatManagerListener.format(Main.getCfg().getString("BanMenu.TempbanMessage").replace("%reason%", bdata.getTempbannedReason())
							.replace("%time%", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(bdata.getTempbannedMillisecond()))));
        		 }
        	}
        		 }
         }
		// Returning true in every path means Bukkit never prints the command's usage.
		return true;
	 }
}
