/*
 * Runs a player help queue and one-to-one support chats through /support. A plain /support puts
 * the sender's name on plugin.needHelp and sends every online holder of the configured support
 * permission a clickable accept line. The two-argument forms accept, close and deny are limited to
 * those holders. Accept moves a name from needHelp into plugin.supportChat, which is stored both
 * ways with each partner mapped to the other, and close deletes both entries again. Players are
 * tracked by name, so all lookups go through the online player's current name.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Main.Main;

import java.util.ArrayList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Support_CMD implements CommandExecutor {

	
	/**
	 * Shared plugin instance; needHelp, supportChat and prefix are all read from it, so this
	 * command and anything else using those collections see the same state.
	 */
	private Main plugin;
	
	public Support_CMD(Main plugin) {
		this.plugin = plugin;
	}
	
	ArrayList<String> wait = new ArrayList<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage("Du musst ein Spieler sein!");
			return true;
		}
		
		Player p = (Player) sender;
		
		if(args.length == 0) {
			// A name is queued at most once; a second /support from the same player only gets the
			// already-requested reply.
			if(!plugin.needHelp.contains(p.getName())) {
				plugin.needHelp.add(p.getName());
				p.sendMessage(plugin.prefix + "§eDu hast Hilfe angefordert! Warte einen kurzen Moment!");		
				
				// Only supporters online right now are told; someone joining later is not notified
				// of requests already in the queue.
				for (Player supporter : Bukkit.getOnlinePlayers()) {
					if(supporter.hasPermission(Main.getCfg().getString("Commands.Support.Permission"))) {
						if(supporter == null) return true;
						
						TextComponent tc1 = new TextComponent();
						tc1.setText(plugin.prefix + "§c" + p.getName() + " §bbenötigt Hilfe! §7§lKlicke auf §a/support §aaccept §a" + p.getName() + " §bum ihm zu helfen!");
						// Clicking runs the accept form for this player, so the supporter does not
						// have to type the name.
						tc1.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/support accept " + p.getName()));
						supporter.spigot().sendMessage(tc1);
					}
				}
				
				return true;
			} else {
				p.sendMessage(plugin.prefix + "§cDu hast bereits Hilfe angefordert!");
			}
			
			
		} else if(args.length == 2) {
			if(p.hasPermission(Main.getCfg().getString("Commands.Support.Permission"))) {
				if(args[0].equalsIgnoreCase("accept")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						if(plugin.needHelp.contains(target.getName())) {
							// A supporter can hold one chat at a time; only the supporter's own
							// key is checked here.
							if(!plugin.supportChat.containsKey(p.getName())) {
								plugin.needHelp.remove(target.getName());
								// Both directions are stored so either side can look up its
								// partner by name.
								plugin.supportChat.put(p.getName(), target.getName());
								plugin.supportChat.put(target.getName(), p.getName());
								
								for (Player supporter : Bukkit.getOnlinePlayers()) {
									if (supporter.hasPermission(Main.getCfg().getString("Commands.Support.Permission"))) {
										supporter.sendMessage(plugin.prefix + "§a" + p.getName() + " §bhat den Support von §e§l" + target.getName() + " §r§aentgegengenommen");
									}
								}
								target.sendMessage(plugin.prefix + "§eDu bist nun in einem Chat mit " + p.getName());
								TextComponent tc2 = new TextComponent();
								tc2.setText(plugin.prefix + "§bum den Support zu beenden §c/support close §c§l" + target.getName() + " §r§boder §a§lKlick Mich");
								tc2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/support close " + target.getName()));
								p.spigot().sendMessage(tc2);
								p.sendMessage(plugin.prefix + "§eDu bist nun in einem Chat mit " + target.getName());
								
								return true;
							} else {
								p.sendMessage(plugin.prefix + "§cDu bist bereits mit einem Spieler im Chat!");
							}
						} else {
							p.sendMessage(plugin.prefix + "§cDer Spieler hat keine Hilfe angefordert!");
						}
						
					} else {
						p.sendMessage(plugin.prefix + "§cDer Spieler ist nicht online!");
					}
					
				} else if(args[0].equalsIgnoreCase("close")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						// Close succeeds only when the sender's recorded partner equals the named
						// player; both map entries are then removed so neither side stays in the
						// chat.
						if(plugin.supportChat.containsKey(p.getName()) && target.getName().equals(plugin.supportChat.get(p.getName()))) {
							plugin.supportChat.remove(p.getName());
							plugin.supportChat.remove(target.getName());
							target.sendMessage(plugin.prefix + "§eDu bist nun nichtmehr im Hilfe-Chat!");
							p.sendMessage(plugin.prefix + "§eDu bist nun nichtmehr im Hilfe-Chat!");
						} else {
							p.sendMessage(plugin.prefix + "§cDu bist nicht mit diesem Spieler im Chat!");
						}
					
					} else {
						p.sendMessage(plugin.prefix + "§cDer Spieler ist nicht online!");
					}
				
				} else if(args[0].equalsIgnoreCase("deny")) {
					Player target = Bukkit.getPlayer(args[1]);
					if(target != null) {
						// Deny only drops a pending request and does not touch supportChat.
						if(plugin.needHelp.contains(target.getName())) {
							plugin.needHelp.remove(target.getName());
							target.sendMessage(plugin.prefix + "§eDein Antrag auf Hilfe wurde abgelehnt!");
							p.sendMessage(plugin.prefix + "§eDu hast den Antrag von " + target.getName() + " abgelehnt!");
						} else {
							p.sendMessage(plugin.prefix + "§cDieser Spieler hat keine Hilfe angefordert!");
						}
					} else {
						p.sendMessage(plugin.prefix + "§cDer Spieler ist nicht online!");
					}
				
				} else {
					p.sendMessage(plugin.prefix + "§cFalsche Syntax!");
				}
			} else {
				p.sendMessage(plugin.prefix + "§cDu hast keine Permissions!");
			}
			
		} else {
			p.sendMessage(plugin.prefix + "§cFalsche Syntax!");
		}
		
		return true;
	}

}
