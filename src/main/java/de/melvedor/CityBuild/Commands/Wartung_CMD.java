/*
 * Switches the maintenance flag from a command. Each use reloads the stored flag and sets it from
 * the argument. It then writes "Wartung.Boolean" back and saves the config to Main.config.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /wartung on|off, storing the maintenance flag under "Wartung.Boolean" in the config.
 */
public class Wartung_CMD implements CommandExecutor{
	
	/**
	 * Read from the config on each use, so an argument other than on/an/off/aus saves the stored
	 * value again.
	 */
	boolean wartung;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// A sender without the configured permission node gets the NoPerms message.
		if (sender.hasPermission(Main.getCfg().getString("Commands.Wartung.Permission"))) {
			if (args.length == 1) {
				// Starting from the stored value keeps it unchanged when the argument is not a
				// recognised word.
				wartung = Main.getCfg().getBoolean("Wartung.Boolean");
				if ((args[0].equalsIgnoreCase("an")) || (args[0].equalsIgnoreCase("on"))) {		
					wartung = true;
					sender.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + " #00AB9EDer Wartungs-Modus wurde aktiviert!"));
				} else if ((args[0].equalsIgnoreCase("off")) || (args[0].equalsIgnoreCase("aus"))) {
					wartung = false;
					sender.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + " #C5341FDer Wartungs-Modus wurde deaktiviert!"));
				}
				Main.getCfg().set("Wartung.Boolean", wartung);
				try {
					// A failed save only prints the stack trace, and the new value stays in the
					// in-memory config.
					Main.getCfg().save(Main.config);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Returning false for any argument count other than one makes Bukkit show the
				// command's usage.
				return false;
			}
		} else {
			sender.sendMessage(ChatManagerListener.format(Main.getCfg().getString("NoPerms")));
			return true;
		}
		return true;
	}

}
