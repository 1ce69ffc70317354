/*
 * Sets the game mode of the sender, or of a named online player, from a number 0 to 3 or an
 * English mode name in any case, and tells both in German; a wrong argument count, an unknown mode
 * and a target not found each get their own message.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /gamemode <0|1|2|3|survival|creative|adventure|spectator> [Spieler]: sets the game mode
 * of the sender or of a named online player.
 */
public class GameMode_CMD implements CommandExecutor {

	// The same index links the number, the English name, the mode and its German name.
	private static final String[] KEYS = { "survival", "creative", "adventure", "spectator" };
	private static final GameMode[] MODES = { GameMode.SURVIVAL, GameMode.CREATIVE, GameMode.ADVENTURE, GameMode.SPECTATOR };
	private static final String[] NAMES = { "Überlebensmodus", "Kreativmodus", "Abenteuermodus", "Zuschauermodus" };

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Main.getCfg().getString("Commands.GM.Permission"))) {
				// Zero or more than two arguments get the usage line and change nothing.
				if (args.length == 0 || args.length > 2) {
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Bitte benutze §a/gamemode <0|1|2|3> [Spieler]§7."));
					return true;
				}

				// There is no break, so every index is checked, but the numbers and names never
				// overlap and at most one matches; e.g. "2" or "ADVENTURE" gives 2, which picks
				// GameMode.ADVENTURE and "Abenteuermodus".
				int mode = -1;
				for (int i = 0; i < KEYS.length; i++) {
					if (args[0].equals(String.valueOf(i)) || args[0].equalsIgnoreCase(KEYS[i])) {
						mode = i;
					}
				}
				if (mode == -1) {
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Den Spielmodus " + args[0] + " gibt es nicht!"));
					return true;
				}

				if (args.length == 1) {
					p.setGameMode(MODES[mode]);
					p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Du bist nun im " + NAMES[mode] + "!"));
				} else {
					// A null result gets the not-online message and leaves every game mode
					// unchanged.
					Player target = Bukkit.getPlayer(args[1]);
					if (target == null) {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Der Spieler " + args[1] + " ist nicht online!"));
					} else {
						target.setGameMode(MODES[mode]);
						target.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14Du wurdest von "
								+ p.getName() + " in den " + NAMES[mode] + " gesetzt!"));
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#FE1F14" + target.getName()
								+ " ist nun im " + NAMES[mode] + "!"));
					}
				}
			} else {
				p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			}
		}
		// Always true, also for a console sender, who gets no answer at all, so Bukkit never shows
		// the usage text.
		return true;
	}

}
