/*
 * Handles /tpa, /tpaccept and /tpadeny in one executor and keeps pending requests in the static
 * list tpa. A request pairs the target and the sender, and each player can be in only one pending
 * pair at a time. Accepting teleports the requester to the accepting player; denying or a
 * scheduled expiry drops the pair without a teleport. All three branches require the configured
 * TPA permission, and a sender without it, or a non-player, gets no reply at all.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TPA_CMD implements CommandExecutor {

	/**
	 * Each pending request adds both players, target first and then sender, to this shared list,
	 * so a request is a target at an even index followed by its sender.
	 */
	public static ArrayList<Player> tpa = new ArrayList<Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission(Main.getCfg().getString("Commands.TPA.Permission"))) {
				// The command name, not the typed label, picks the branch, so aliases registered
				// for these commands land in the same branch.
				if(cmd.getName().equalsIgnoreCase("tpa")) {
					if(args.length == 0) {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze§8: §a/tpa [Spieler]§7."));
					} else if(args.length == 1) {
						// Bukkit.getPlayer returns null for a name with no online match; t is then
						// used unchecked, the resulting exception lands in the catch below, and
						// the sender is told the player is not online.
						Player t = Bukkit.getPlayer(args[0]);
						
						try {
							if(p != t) {
								// Rejects the request when either player already appears anywhere
								// in tpa, as target or as sender, which keeps each player in at
								// most one pair.
								if(!tpa.contains(t) && !tpa.contains(p)) {
									p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFDu hast den Spieler §a" + t.getName() + " #00B3FFeine TPA-Anfrage geschickt!"));
									t.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFDu hast von dem Spieler §a" + p.getName() + " #00B3FFeine TPA-Anfrage bekommen!"));
									t.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFNehme sie mit §a/tpaccept " + p.getName() + " #00B3FFan und mit §c/tpadeny " + p.getName() + " #00B3FFkannst du sie ablehnen!"));
									
									// Target first, then sender: the pair starts at an even index
									// because every pair is added and removed two entries at a
									// time, so later pairs shift by two and keep their parity.
									tpa.add(t);
									tpa.add(p);
									
									// Expiry runs on the main server thread after 600 ticks, which
									// is 30 seconds at the normal 20 ticks per second.
									Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
										
										@Override
										public void run() {
												// Both entries must still be present as a pair. If an
												// earlier accept or deny already removed them, the
												// expiry does nothing and sends no message.
												if(TPA_CMD.tpa.contains(t)) {
													// Example: with tpa = [t, p] the check sees t at
													// index 0, which is even, and p at 1, so the pair
													// expires. If the request was already accepted and t
													// later joined a new pair as a sender, t sits at an
													// odd index and this old task leaves it alone.
													if(TPA_CMD.tpa.indexOf(t) % 2 == 0 && TPA_CMD.tpa.indexOf(p) == TPA_CMD.tpa.indexOf(t) + 1) {
														TPA_CMD.tpa.remove(t);
														TPA_CMD.tpa.remove(p);
														
														t.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Die TPA-Anfrage für den Spieler §a" + p.getName() + " #C74634ist abgelaufen!"));
														p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Die TPA-Anfrage für den Spieler §a" + t.getName() + " #C74634ist abgelaufen!"));
													}
												}
										}
									}, 600);
								
								} else {
									p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Der Spieler §a" + args[0] + " #C74634hat die TPA-Anfrage bereits von dir oder jemand anderes bekommen."));
								}
								
							} else {
								p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Du kannst dir selber keine TPA_Anfrage schicken!"));
							}
						} catch (Exception e) {
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Der Spieler §a" + args[0] + " #C74634ist nicht online"));
						}
						
					} else {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze§8: §a/tpa [Spieler]§7."));
					}
					
				} else if(cmd.getName().equalsIgnoreCase("tpaccept")) {
					if(args.length == 0) {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + " §7Bitte benutze§8: §a/tpaccept [Spieler]§7."));
					} else if(args.length == 1) {
						Player t = Bukkit.getPlayer(args[0]);
						
						try {
							if(p != t) {
								// p must be the target of a request that t sent: p at an even index
								// and t right after it.
								if(tpa.contains(p)) {
									// Example: with tpa = [q, r, p, t], p at index 2 is even and t
									// at 3 follows it, so the accept goes through. A null t gives
									// index -1 and falls to the else branch, where t.getName()
									// throws into the catch.
									if(tpa.indexOf(p) % 2 == 0 && tpa.indexOf(t) == tpa.indexOf(p) + 1) {
										t.teleport(p);
										p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFDu hast die TPA-Anfrage von dem Spieler §a" + t.getName() + " #00B3FFangenommen."));
										t.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFDer Spieler §a" + p.getName() + " #00B3FFhat die TPA-Anfrage angenommen."));
										
										// Removing t and then p takes out both entries, so later
										// pairs move down two places and keep the
										// target-at-even-index layout.
										tpa.remove(t);
										tpa.remove(p);
									} else {
										p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Der Spieler §a" + t.getName() + " §7hat dir keine TPA-Anfrage geschickt"));
									}
								} else {
									p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Der Spieler §a" + t.getName() + " §7hat dir keine TPA-Anfrage geschickt"));
								}
							} else {
								p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + " #C74634Du kannst dir selber keine TPA-Anfrage schicken!"));
							}
						} catch (Exception e) {
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Der Spieler §a" + args[0] + " #C74634ist nicht online!"));
						
						}
					} else {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze§8: §a/tpaccept [Spieler]§7."));
					}
					
				} else if(cmd.getName().equalsIgnoreCase("tpadeny")) {
					if(args.length == 0) {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze§8: §a/tpadeny [Spieler]§7."));
					} else if(args.length == 1) {
						// Deny takes the same null-name route as accept: a name with no online
						// player ends in the catch's not-online message.
						Player t = Bukkit.getPlayer(args[0]);
						
						try {
							// Deny mirrors accept: the same pair checks apply, and both
							// players are removed without any teleport.
							if(p != t) {
								if(tpa.contains(p)) {
									if(tpa.indexOf(p) % 2 == 0 && tpa.indexOf(t) == tpa.indexOf(p) + 1) {
										p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFDu hast die TPA-Anfrage von dem Spieler §a" + t.getName() + " #00B3FFabgelehnt!"));
										t.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00B3FFDer Spieler §a" + p.getName() + " #00B3FFhat die TPA-Anfrage abgelehnt!"));
										
										tpa.remove(t);
										tpa.remove(p);
									} else {
										p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Der Spieler §a" + t.getName() + " #C74634hat dir keine TPA-Anfrage geschickt!"));	
									}
								} else {
									p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Der Spieler §a" + t.getName() + " #C74634hat dir keine TPA-Anfrage geschickt!"));
								}
								
							} else {
								p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Du kannst dir selber keine TPA-Anfrage schicken!"));
							}
						} catch (Exception e) {
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Der Spieler §a" + args[0] + " #C74634ist nicht online!"));
						}
					} else {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze§8: §a/tpadeny [Spieler]§7."));
					}
					
				}
			}
		}
		
		// Always true, so Bukkit never prints the registered usage text; every usage hint comes
		// from the messages above.
		return true;
	}

}
