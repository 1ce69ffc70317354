/*
 * Lists or uses the warps stored in the shared Main.warp configuration. With no arguments, every
 * top-level key is printed, each framed by centred prefix lines. With one argument, the warp file
 * is reloaded from disk and the named entry is looked up. Its world, coordinates, pitch and yaw
 * then build a Location, which the player is teleported to.
 */
package de.melvedor.CityBuild.Commands;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Warp_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	    if (sender instanceof Player){
	      Player p = (Player)sender;

	      if (args.length == 0){
	        // getKeys(false) returns only top-level names, one per warp section holding world, x,
	        // y, z, pitch and yaw.
	        for(String warp: Main.warp.getKeys(false)) {
	          String str = warp + " ";
	          // Appending a space and splitting yields the key itself. A key containing spaces
	          // would be printed as several separate entries.
	          String[] splitt = str.split(" ");


	          if(warp != null) {
	            for(int i = 0; i < splitt.length; i++) {
	              CityBuild_CMD.sendCenteredMessage(p, ChatManagerListener.format(Main.getCfg().getString("Prefix")));
	              p.sendMessage(ChatManagerListener.format("#C74634" + splitt[i]));
	              CityBuild_CMD.sendCenteredMessage(p, ChatManagerListener.format(Main.getCfg().getString("Prefix")));
	            }
	          }
	        }
	      }else if (args.length == 1){
	        try {
	          // Reloading first means warps edited on disk are found. Any exception from load is
	          // ignored.
	          Main.warp.load(Main.warpFile);
	        } catch (Exception e) {}
	        // contains() checks only the top-level path named by the argument.
	        if (Main.warp.contains(args[0])) {
	          String world = Main.warp.getString(args[0] + ".world");
	          double x = Main.warp.getDouble(args[0] + ".x");
	          double y = Main.warp.getDouble(args[0] + ".y");
	          double z = Main.warp.getDouble(args[0] + ".z");
	          double pitch = Main.warp.getDouble(args[0] + ".pitch");
	          double yaw = Main.warp.getDouble(args[0] + ".yaw");

	          // A warp whose world is not loaded stops here, because the Location below would have
	          // no world.
	          if (Bukkit.getWorld(world) == null) {
	            p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Die Welt des Warps §a" + args[0] + " §7ist nicht geladen!"));
	            return true;
	          }
	          Location loc = new Location(Bukkit.getWorld(world), x, y, z);
	          // Pitch and yaw are stored as doubles and narrowed to the floats Location uses.
	          loc.setPitch((float)pitch);
	          loc.setYaw((float)yaw);
	          loc.setY(y);

	          p.teleport(loc);
	          p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);

	          p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Du bist nun am Warp §a" + args[0] + "§7."));
	        }else{
	          p.sendMessage(ChatManagerListener.format(Main.getCfg().getString("Prefix") + "§7Der Warp §a" + args[0] + " §7existiert nicht!"));
	        }
	      }
	    }
	    // Console senders and two or more arguments end with no output.
	    return true;
	}
	
	
}
