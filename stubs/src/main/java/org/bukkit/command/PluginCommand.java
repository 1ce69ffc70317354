/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

/** A command declared in plugin.yml; runs its executor as the server does. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor; a false return sends the usage lines, when plugin.yml gives any. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        // No completer gives an empty list; Spigot tries the executor, then player names.
        return completer == null ? Collections.<String>emptyList() : completer.onTabComplete(sender, this, label, args);
    }
}
