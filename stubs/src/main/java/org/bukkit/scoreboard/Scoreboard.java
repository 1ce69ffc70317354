/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.scoreboard;

import java.util.Collection;
import java.util.TreeMap;

/** Teams by name; the tab list shows them in the order of their names. */
public class Scoreboard {
    private final TreeMap<String, Team> teams = new TreeMap<>();

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team " + name + " exists");
        Team team = new Team(name);
        teams.put(name, team);
        return team;
    }

    public Collection<Team> getTeams() {
        return teams.values();
    }
}
