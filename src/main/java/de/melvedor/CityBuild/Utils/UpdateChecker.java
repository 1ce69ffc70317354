package de.melvedor.CityBuild.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC for the latest version of a resource. The address before the resource id can be
 * changed with the system property citybuild.updateUrl.
 */
public class UpdateChecker {

	private JavaPlugin plugin;
	private int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * The request runs off the server thread, so the consumer is called on that async thread. A
	 * failed request is only logged and the consumer is not called.
	 */
	public void getLatestVersion(Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			// The property is read on every call and the id is appended, e.g. id 12345 gives
			// "...?resource=12345".
			String url = System.getProperty("citybuild.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
			try {
				URLConnection connection = new URL(url).openConnection();
				// Connecting and reading get 5 seconds each, so an unreachable host ends in the
				// warning below.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
					// Only the first line counts, and an empty reply calls nothing.
					String version = reader.readLine();
					if (version != null) {
						consumer.accept(version.trim());
					}
				}
			} catch (IOException e) {
				plugin.getLogger().warning("Update konnte nicht geprüft werden: " + e.getMessage());
			}
		});
	}

}
