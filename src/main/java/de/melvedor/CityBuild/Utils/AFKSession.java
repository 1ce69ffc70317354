package de.melvedor.CityBuild.Utils;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Counts the minutes a player has not moved and kicks them after AFKKick.Minuten such minutes.
 */
public class AFKSession {

	private Player player;
	private Location lastLocation;
	private int minutes = 0;

	public AFKSession(Player player) {
		this.player = player;
	}

	/**
	 * Called once a minute by Main's timer. The first call only takes the position; any change of
	 * position or view since the last call starts the count again from 0.
	 */
	public void increaseMinute() {
		if (!player.isOnline()) {
			leave();
			return;
		}

		Location location = player.getLocation();
		// Location.equals also compares yaw and pitch. Against the null of the first call it is
		// false.
		if (location.equals(lastLocation)) {
			minutes++;
		} else {
			minutes = 0;
			lastLocation = location.clone();
		}

		// With 5, the call that sees the move resets the count, the next five count 1 to 5, and
		// the fifth of them kicks. With 0, the first call kicks.
		if (minutes >= Main.getCfg().getInt("AFKKick.Minuten")) {
			player.kickPlayer(ChatManagerListener.format(Main.getCfg().getString("AFKKick.KickMessage")));
			leave();
		}
	}

	/**
	 * Main's timer walks afks by index, so the session leaves the list on the next tick rather
	 * than inside the loop, where it would make the loop skip the following session.
	 */
	private void leave() {
		Bukkit.getScheduler().runTask(Main.getInstance(), () -> Main.getInstance().afks.remove(this));
	}

}
