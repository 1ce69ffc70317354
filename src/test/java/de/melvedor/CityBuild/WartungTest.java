package de.melvedor.CityBuild;

import java.util.List;

import org.junit.jupiter.api.Test;

class WartungTest extends ServerTest {

    @Test
    void maintenanceRefusesAllButWhitelistAndOps() {
        List<String> out = run("join Mod citybuild.moderator", "Mod: /wartung", "Mod: /wartung on", "join Gast",
                "whitelist Freund", "join Freund", "join Chef op", "ping");
        assertPrinted(out, "[Mod] /wartung <on|off>");
        assertPrinted(out, "[Mod] [CityBuild]  Der Wartungs-Modus wurde aktiviert!");
        assertPrinted(out, "[Gast] login refused: Der Server ist in Wartung");
        assertNotPrinted(out, "[Freund] login refused");
        assertNotPrinted(out, "[Chef] login refused");
        assertPrinted(out, "MOTD: Der Server ist in Wartung | players: 3/0");
        out = run("Mod: /wartung off", "join Gast", "ping");
        assertPrinted(out, "[Mod] [CityBuild]  Der Wartungs-Modus wurde deaktiviert!");
        assertNotPrinted(out, "login refused");
        assertPrinted(out, "MOTD: A Minecraft Server | players: 4/20");
    }
}
