/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** The base of a plug-in's main class; the loader hands it its plugin.yml with init. */
public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private Logger logger;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public final void init(PluginDescriptionFile description) {
        this.description = description;
        this.logger = Bukkit.getServer().pluginLogger(description.getName());
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object usage = command.getValue().get("usage");
            commands.put(command.getKey().toLowerCase(Locale.ROOT),
                    new PluginCommand(command.getKey(), usage == null ? null : usage.toString()));
        }
    }

    public void onEnable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only sets the flag; Spigot's also calls onEnable or onDisable.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onDisable() {
    }

    @Override public String getName() { return description.getName(); }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public Logger getLogger() { return logger; }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /** plugins/NAME, beside the server's other plug-ins. */
    public File getDataFolder() {
        return new File("plugins", description.getName());
    }

    /** The command declared in plugin.yml under that name, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
