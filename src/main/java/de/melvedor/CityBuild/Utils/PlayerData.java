/*
 * Loads a player's UUID-named YAML file from plugins/CityBuild/playerdata into static fields that
 * all callers share; createPlayerData must run first, since pcfg, getRank and savePlayerData all
 * work on the file it loaded last.
 */
package de.melvedor.CityBuild.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {
	
	
	static File data = null;
	static YamlConfiguration cfg = new YamlConfiguration();
	

	@SuppressWarnings("deprecation")
	public static void createPlayerData(Player player) {
		
		File Ordner = new File("plugins/CityBuild/playerdata");
		if (!Ordner.exists()) {
			Ordner.mkdir();
		}
		data = new File("plugins/CityBuild/playerdata", player.getUniqueId() + ".yml");

		if (!data.exists()) {
			try {
				data.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		cfg = YamlConfiguration.loadConfiguration(data);
	}
	
	public static YamlConfiguration pcfg() {
		return cfg;
	}
	
	public static String getRank() {
		String rank = cfg.getString("Rang");
		return rank;
	}
	
	
	/**
	 * Writes cfg to the file from the most recent createPlayerData call, whichever player that
	 * call was for.
	 */
	public static void savePlayerData() {
		try {
			cfg.save(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
