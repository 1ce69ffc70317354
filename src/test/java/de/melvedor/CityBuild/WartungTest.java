/*
 * Checks maintenance mode: while it is on, only whitelisted players and ops may log in and the
 * ping shows the maintenance MOTD; the console may also switch it.
 */
package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

import de.melvedor.CityBuild.Main.Main;

class WartungTest extends ServerTest {

    @Test
    void maintenanceRefusesAllButWhitelistAndOps() {
        run("join Mod citybuild.moderator");
        // The kick message is set with a colour code, and the refusal line shows it without that
        // code.
        Main.getCfg().set("Wartung.KickMessage", "&4Bis gleich");
        List<String> out = run("Mod: /wartung", "Mod: /wartung on", "join Gast",
                "whitelist Freund", "join Freund", "join Chef op", "ping");
        assertPrinted(out, "[Mod] /wartung <on|off>");
        assertPrinted(out, "[Mod] [CityBuild]  Der Wartungs-Modus wurde aktiviert!");
        assertPrinted(out, "[Gast] login refused: Bis gleich");
        assertNotPrinted(out, "[Freund] login refused");
        assertNotPrinted(out, "[Chef] login refused");
        // Three players are online, Mod, Freund and Chef, because Gast was refused; the maximum
        // reads 0 during maintenance and 20 after it.
        assertPrinted(out, "MOTD: Der Server ist in Wartung | players: 3/0");
        out = run("Mod: /wartung off", "join Gast", "ping");
        assertPrinted(out, "[Mod] [CityBuild]  Der Wartungs-Modus wurde deaktiviert!");
        assertNotPrinted(out, "login refused");
        assertPrinted(out, "MOTD: A Minecraft Server | players: 4/20");
    }

    @Test
    void theConsoleMaySwitchMaintenance() {
        List<String> console = new ArrayList<>();
        // A console-like sender that holds every permission and records the messages sent to it.
        CommandSender sender = new CommandSender() {
            public void sendMessage(String message) { console.add(message); }
            public boolean hasPermission(String permission) { return true; }
            public String getName() { return "CONSOLE"; }
        };
        // The command is called directly rather than through chat, so its reply lands in the
        // console list.
        Main.getInstance().getCommand("wartung").execute(sender, "wartung", new String[] {"off"});
        assertEquals("[CityBuild]  Der Wartungs-Modus wurde deaktiviert!", ChatColor.stripColor(String.join("\n", console)));
        assertNotPrinted(run("join Gast"), "login refused");
    }
}
