/*
 * Exercises player commands through chat lines: broadcast, fly, private messages with reply, warps
 * that must outlast a fresh plugin start, and teleport requests that are accepted, denied or left
 * to expire. Replies are matched in full, most of them behind the prefix P.
 */
package de.melvedor.CityBuild;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class CommandsTest extends ServerTest {
    static final String P = "[CityBuild] ";

    @Test
    void broadcastNeedsPermission() {
        List<String> out = run("join Mod citybuild.moderator", "join Pla", "Mod: /broadcast Hallo Welt", "Pla: /broadcast x");
        assertPrinted(out, "[Mod] " + P + "Hallo Welt");
        assertPrinted(out, "[Pla] " + P + "Hallo Welt");
        // Pla lacks the permission, so the server's stock refusal appears instead of a plugin
        // message.
        assertPrinted(out, "[Pla] I'm sorry, but you do not have permission to perform this. Please contact the server administrators if you believe that this is in error.");
    }

    @Test
    void flyTogglesForSelfAndOthers() {
        List<String> out = run("join Sup citybuild.supporter", "join Pla", "Sup: /fly", "Sup: /fly", "Sup: /fly Pla", "Sup: /fly Niemand");
        assertPrinted(out, "[Sup] " + P + "Du kannst nun fliegen!");
        assertPrinted(out, "[Sup] " + P + "Du kannst nicht mehr fliegen!");
        assertPrinted(out, "[Pla] " + P + "Dein Flugmodus wurde von Sup aktiviert!");
        assertPrinted(out, "[Sup] " + P + "Pla's Flugmodus ist nun aktiviert!");
        // No online name starts with Niemand, so the usage line is printed.
        assertPrinted(out, "[Sup] /fly [Spieler]");
    }

    @Test
    void privateMessagesAndReply() {
        // A's first /r has no one to answer, and /msg to oneself is refused; B's /r then goes to
        // A, the last player who wrote to B.
        List<String> out = run("join A", "join B", "A: /r hallo", "A: /msg A hi", "A: /msg B hi du", "B: /r yo");
        assertPrinted(out, "[A] Du hast keine Privat Nachricht bekommen!");
        assertPrinted(out, "[A] Du kannst dir nicht selber schreiben!");
        assertPrinted(out, "[A] Du » B » hi du ");
        assertPrinted(out, "[B] A » Du » hi du ");
        assertPrinted(out, "[B] Du » A » yo ");
        assertPrinted(out, "[A] B » Du » yo ");
    }

    @Test
    void warpsAreSetListedUsedKeptAndDeleted() throws Exception {
        List<String> out = run("join Mod citybuild.moderator", "move Mod 10 70 -5", "Mod: /setwarp spawn",
                "Mod: /setwarp spawn", "Mod: /warp");
        assertPrinted(out, "[Mod] " + P + "Du hast den Warp spawn gesetzt!");
        assertPrinted(out, "[Mod] " + P + "Der Warp spawn existiert bereits!");
        assertPrinted(out, "[Mod] spawn");
        // The warp is stored in YAML with its coordinates, and x is written as 10.0 under an
        // indented key.
        assertPrinted(List.of(read("plugins/Citybuild/warps.yml").split("\n")), "  x: 10.0");
        // A new Host loads and enables the plugin again on the same plugins folder, which
        // ServerTest only empties before each test, so the warp is expected to still be there.
        host = new Host();
        host.load(getClass().getClassLoader());
        host.enable();
        out = run("join Mod citybuild.moderator", "Mod: /warp spawn", "Mod: /delwarp spawn", "Mod: /warp spawn", "Mod: /delwarp spawn");
        assertPrinted(out, "[Mod] teleported to world 10.0 70.0 -5.0");
        assertPrinted(out, "[Mod] sound ENTITY_ENDERMAN_TELEPORT");
        assertPrinted(out, "[Mod] " + P + "Du bist nun am Warp spawn.");
        assertPrinted(out, "[Mod] " + P + "Der Warp spawn wurde gelöscht!");
        // The second /warp and the second /delwarp each report the missing warp, in the two
        // wordings asserted here.
        assertPrinted(out, "[Mod] " + P + "Der Warp spawn existiert nicht!");
        assertPrinted(out, "[Mod] " + P + "Dieser Warp existiert nicht!");
    }

    @Test
    void tpaAcceptDenyExpireOffline() {
        List<String> out = run("join A citybuild.tpa", "join B citybuild.tpa", "move B 5 64 5", "A: /tpa Niemand", "A: /tpa B", "B: /tpaccept A", "tick 600");
        assertPrinted(out, "[B] " + P + "Du hast von dem Spieler A eine TPA-Anfrage bekommen!");
        assertPrinted(out, "[A] teleported to world 5.0 64.0 5.0");
        assertPrinted(out, "[B] " + P + "Du hast die TPA-Anfrage von dem Spieler A angenommen.");
        assertPrinted(out, "[A] " + P + "Der Spieler B hat die TPA-Anfrage angenommen.");
        assertPrinted(out, "[A] " + P + "Der Spieler Niemand ist nicht online");
        assertNotPrinted(out, "abgelaufen");
        // A's /tpaccept finds no request from B, and B's /tpadeny refuses A; the fresh /tpa after
        // that starts the timer that the ticks then count.
        out = run("A: /tpa B", "A: /tpaccept B", "B: /tpadeny A", "A: /tpa B", "tick 599");
        assertPrinted(out, "[A] " + P + "Der Spieler B hat dir keine TPA-Anfrage geschickt");
        assertNotPrinted(out, "[B] teleported");
        assertPrinted(out, "[A] " + P + "Der Spieler B hat die TPA-Anfrage abgelehnt!");
        assertNotPrinted(out, "abgelaufen");
        // At 20 ticks per second, 600 ticks are 30 seconds: after 599 ticks the request is still
        // open, and this tick expires it for both players.
        out = run("tick 1");
        assertPrinted(out, "[A] " + P + "Die TPA-Anfrage für den Spieler B ist abgelaufen!");
        assertPrinted(out, "[B] " + P + "Die TPA-Anfrage für den Spieler A ist abgelaufen!");
    }
}
