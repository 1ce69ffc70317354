/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package org.bukkit.help;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A topic "/NAME" for each command that a plug-in declares. */
public class HelpMap {
    private final Map<String, HelpTopic> topics = new HashMap<>();

    public void addTopic(HelpTopic topic) {
        topics.put(topic.getName().toLowerCase(Locale.ROOT), topic);
    }

    public HelpTopic getHelpTopic(String name) {
        return topics.get(name.toLowerCase(Locale.ROOT));
    }
}
