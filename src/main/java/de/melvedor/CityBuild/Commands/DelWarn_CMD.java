/*
 * Removes a given number of warnings from a player through WarnData and lifts their ban through
 * BanData once the remaining count is at or below the warning maximum. The name is first looked up
 * as an online player. If no online player has that name, the null lookup throws a
 * NullPointerException, and the catch repeats the removal for the offline player of that name.
 * Only online targets are told about the removal and have their warnings reset when the count
 * falls to zero or below.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.BanManager.BanData;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.WarnData;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarn_CMD implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length == 0) {
				if (p.hasPermission(Main.getCfg().getString("Commands.Delwarn.Permission"))) {
					// With no arguments, permitted players see a usage box and everyone else gets
					// no reply.
					p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
					p.sendMessage("§7/§ewarn §3<Spieler> §o<Anzahl>");
					p.sendMessage("§7==============§3§lWarn§7-§eSystem§r§7==============");
				}
			} else {
				if (p.hasPermission(Main.getCfg().getString("Commands.Delwarn.Permission"))) {
					if (args.length == 1) {
						p.sendMessage("§cDu musst noch die Anzahl angeben!");
					} else if (args.length == 2) {
						try {
							Player t = Bukkit.getPlayer(args[0]);
							// A count that is not a number throws NumberFormatException, caught below.
							int count = Integer.valueOf(args[1]);
							WarnData wdata = new WarnData(t.getUniqueId());
							wdata.delWarn(count);

							p.sendMessage("§7Du hast §c" + count + " §eVerwarnungen §7von §a" + t.getName() + " §7entfernt!");
							t.sendMessage("§7Dir wurden §a§o" + count + " §r§eVerwarnungen §7von §3§l"+ p.getName() + " §r§7entfernt.");
							
							// The comparison uses the count after removal: 5 warnings with a
							// maximum of 3, minus 2, leaves 3, which is within the limit and
							// unbans.
							if(wdata.getWarns() <= wdata.getMaxWarns()) {
								BanData bdata = new BanData(t.getUniqueId());
								bdata.setUnbanned();
							}
							
							if (wdata.getWarns() <= 0) {
								wdata.resetWarns();
							}
						} catch (NumberFormatException e) {
							p.sendMessage("§cDie Anzahl muss eine Zahl sein!");
						} catch (NullPointerException e) {
							// This branch is reached when the online lookup gave null. The count
							// was already parsed before getUniqueId failed, so parsing it again
							// here succeeds.
							OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);
							int count = Integer.valueOf(args[1]);
							WarnData wdata = new WarnData(t.getUniqueId());
							wdata.delWarn(count);

							p.sendMessage("§7Du hast §c" + count + " §eVerwarnungen §7von §a" + t.getName() + " §7entfernt!");
							if(wdata.getWarns() <= wdata.getMaxWarns()) {
								BanData bdata = new BanData(t.getUniqueId());
								bdata.setUnbanned();
							}
						}

					}
				}
			}
		}
		return true;
	}

}
