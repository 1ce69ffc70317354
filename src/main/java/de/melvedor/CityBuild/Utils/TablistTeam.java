package de.melvedor.CityBuild.Utils;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * The rank teams of the tab list. They live on the server's main scoreboard, so any instance
 * works on the same teams.
 */
public class TablistTeam {

	/**
	 * Team name to permission, null for the team without one. The names start with the two-digit
	 * order, so the map iterates in rank order.
	 */
	private static final Map<String, String> permissions = new TreeMap<>();

	private Scoreboard getBoard() {
		return Bukkit.getScoreboardManager().getMainScoreboard();
	}

	/**
	 * The team is named e.g. "01owner", because the tab list sorts by team name. A team left on
	 * the main scoreboard from an earlier start is reused.
	 */
	public void create(String name, int order, String prefix, String colourCode, String permission) {
		// Order 1 with "owner" gives "01owner". From 100 on, names get three digits, and "100x"
		// sorts before "12y".
		String teamName = String.format("%02d%s", order, name);
		Team team = getBoard().getTeam(teamName);
		if (team == null) {
			team = getBoard().registerNewTeam(teamName);
		}
		team.setPrefix(prefix);
		if (colourCode != null) {
			// The second character is the colour letter, e.g. "§c" gives c.
			team.setColor(ChatColor.getByChar(colourCode.charAt(1)));
		}
		// Creating the same team again replaces its permission.
		permissions.put(teamName, permission);
	}

	/**
	 * Puts the player into the first team, by order, whose permission they hold, else into the
	 * team without a permission.
	 */
	public void addPlayer(Player player) {
		String teamName = null;
		for (Map.Entry<String, String> entry : permissions.entrySet()) {
			if (entry.getValue() == null) {
				// The first team without a permission is kept as the fallback, but a later
				// permission match still wins.
				if (teamName == null) {
					teamName = entry.getKey();
				}
			} else if (player.hasPermission(entry.getValue())) {
				teamName = entry.getKey();
				break;
			}
		}

		Team team = getBoard().getTeam(teamName);
		// The player is moved only when needed, so update() leaves settled players alone.
		if (!team.hasEntry(player.getName())) {
			// Clears the player from every rank team first.
			removePlayer(player);
			team.addEntry(player.getName());
		}
	}

	public void removePlayer(Player player) {
		for (String teamName : permissions.keySet()) {
			Team team = getBoard().getTeam(teamName);
			if (team.hasEntry(player.getName())) {
				team.removeEntry(player.getName());
			}
		}
	}

	/**
	 * Puts every online player into their team again, so changed ranks show.
	 */
	public void update() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			addPlayer(player);
		}
	}

}
