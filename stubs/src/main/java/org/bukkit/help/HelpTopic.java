/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.help;

public class HelpTopic {
    private final String name;

    public HelpTopic(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
