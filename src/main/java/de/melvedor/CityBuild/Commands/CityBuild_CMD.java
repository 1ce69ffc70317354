/*
 * Shows a centered plugin info card and reloads the configuration and warp files, and offers
 * "reload" as a tab completion. With no arguments every player sees the prefix, the author list
 * and blank spacer lines, each padded by sendCenteredMessage; rank holders also get a clickable
 * reload line. The reload path re-reads the shared config and warp objects held by Main, in that
 * order, then rebuilds the tab list.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;
import de.melvedor.CityBuild.Utils.DefaultFontInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CityBuild_CMD implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {

			Player p = (Player) sender;
			if (args.length == 0) {
				// Any one of the three configured rank permissions is enough, and the same check
				// guards the reload subcommand below.
				if (p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Admin.Permission"))
						|| p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Owner.Permission"))
						|| p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Developer.Permission"))) {
					TextComponent tc1 = new TextComponent();
					tc1.setText(ChatManagerListener
							.format("                 #716DDBKlicke hier um die Config neuzuladen!"));
					// Clicking runs "/citybuild reload" as the player, so the click passes through
					// the same permission check as typing the command.
					tc1.setClickEvent(
							new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/citybuild reload"));
					sendCenteredMessage(p, ChatManagerListener.format(Main.getCfg().getString("Prefix")));
					sendCenteredMessage(p, "");
					sendCenteredMessage(p,
							ChatManagerListener.format("#716DDBDas Plugin wurde von"));
					// The string form of the author list is bracketed, e.g. "[A, B]", so the
					// brackets are stripped to leave "A, B".
					sendCenteredMessage(p,
							ChatManagerListener
									.format("  #C74634" + Main.getInstance().getDescription()
											.getAuthors() + " gecoded")
									.replace("[", "").replace("]", ""));
					p.spigot().sendMessage(tc1);
					sendCenteredMessage(p, "");
					sendCenteredMessage(p, ChatManagerListener.format(Main.getCfg().getString("Prefix")));

				} else {
					sendCenteredMessage(p, ChatManagerListener.format(Main.getCfg().getString("Prefix")));
					sendCenteredMessage(p, "");
					sendCenteredMessage(p,
							ChatManagerListener.format("#716DDBDas Plugin wurde von"));
					sendCenteredMessage(p,
							ChatManagerListener
									.format("  #C74634" + Main.getInstance().getDescription()
											.getAuthors() + " gecoded")
									.replace("[", "").replace("]", ""));
					sendCenteredMessage(p, "");
					sendCenteredMessage(p, ChatManagerListener.format(Main.getCfg().getString("Prefix")));
				}
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					if (p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Admin.Permission"))
							|| p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Owner.Permission"))
							|| p.hasPermission(Main.getCfg().getString("ChatManager.Rang.Developer.Permission"))) {
						YamlConfiguration.loadConfiguration(Main.config);

						try {
							// The file is loaded into the existing Main.cfg object. If it fails to
							// load, the reload stops here, the warps stay unread and the tab list
							// is not rebuilt.
							Main.cfg.load(Main.config);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Die Config konnte nicht geladen werden!"));
							return true;
						}

						YamlConfiguration.loadConfiguration(Main.warpFile);
						try {
							Main.warp.load(Main.warpFile);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
							p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#C74634Die Warps konnten nicht geladen werden!"));
							return true;
						}

						// Runs only after both files have loaded, so the tab list is built from
						// the fresh config.
						Main.getInstance().tablist();

						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "#00F504Config wurde reloaded!"));

					} else {
						p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
					}
				}
			}
		}

		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> completions = new ArrayList<>();

		if (args.length == 1) {
			// Only a first argument that starts with a lower-case "r" yields a suggestion; an
			// empty argument gives an empty list.
			if (args[0].startsWith("r")) {
				completions.add("reload");
				return completions;
			}
		}

		return completions;
	}

	/**
	 * Pixel column where the midpoint of the message should land; the left padding fills the gap
	 * up to it.
	 */
	private static final int CENTER_PX = 154;

	@SuppressWarnings("deprecation")
	public static void sendCenteredMessage(Player player, String message) {
		if (message == null || message.equals("")) {
			player.sendMessage("");
			return;
		}
		message = ChatColor.translateAlternateColorCodes('&', message);

		int messagePxSize = 0;
		boolean previousCode = false;
		boolean isBold = false;

		for (char c : message.toCharArray()) {
			// A '§' and the character after it take no width. An 'l' or 'L' code turns bold on and
			// any other code turns it off, so bold lasts until the next code.
			if (c == '§') {
				previousCode = true;
			} else if (previousCode) {
				previousCode = false;
				if (c == 'l' || c == 'L') {
					isBold = true;
				} else
					isBold = false;
			} else {
				DefaultFontInfo dFI = DefaultFontInfo.getDefaultFontInfo(c);
				messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
				// Adds one pixel per character for the gap between glyphs.
				messagePxSize++;
			}
		}

		int halvedMessageSize = messagePxSize / 2;
		int toCompensate = CENTER_PX - halvedMessageSize;
		int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
		int compensated = 0;
		StringBuilder sb = new StringBuilder();
		while (compensated < toCompensate) {
			sb.append(" ");
			compensated += spaceLength;
		}
		player.sendMessage(sb.toString() + message);
	}

}
