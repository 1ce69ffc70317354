/*
 * Checks what enabling leaves behind: a default config.yml holding the warn limit and filter
 * words, and an executor for each command that plugin.yml declares.
 */
package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import de.melvedor.CityBuild.Main.Main;

class StartTest extends ServerTest {

    @Test
    void enableWritesTheDefaultsAndGivesEveryCommandItsExecutor() throws Exception {
        String config = read("plugins/CityBuild/config.yml");
        assertTrue(config.contains("MaxWarns: 3"), config);
        assertTrue(config.contains("- dipshit"), config);
        JavaPlugin plugin = Main.getInstance();
        for (String command : plugin.getDescription().getCommands().keySet()) {
            // The command name is the failure message, so a missing executor is named.
            assertNotNull(plugin.getCommand(command).getExecutor(), command);
        }
    }
}
