/*
 * Drives a scripted server through the admin, ban, unban, chat clear and game mode commands and
 * checks the lines each player sees; run takes steps such as a join with an optional permission, a
 * chat command, a click on a slot or a rename, and returns the printed lines.
 */
package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

import de.melvedor.CityBuild.BanManager.BanData;

class AdminBanTest extends ServerTest {
    /**
     * P is what Alice sees before a plugin message, and TEMP is the start of a tempban kick, whose
     * end date differs from run to run.
     */
    static final String NO = "I'm sorry, but you do not have permission to perform this. Please contact the server administrators if you believe that this is in error.",
            P = "[Alice] [CityBuild] ", TEMP = "kicked: Du bist gebannt\n bis ";

    /**
     * Opens /ban, clicks the head in slot, then item 11 for a permanent or 15 for a temporary ban,
     * types text into the anvil and takes the result from slot 2.
     */
    List<String> ban(int slot, int item, String text) {
        return run("Alice: /ban", "click Alice " + slot, "click Alice " + item, "rename Alice " + text, "click Alice 2");
    }

    static void has(List<String> out, String part) {
        assertTrue(out.stream().anyMatch(l -> l.contains(part)), () -> part + " not in:\n" + String.join("\n", out));
    }

    @Test
    void adminMenuKicksAndNeedsPermission() {
        List<String> out = run("join Alice op", "join Bob", "join Carl", "Alice: /admin");
        assertPrinted(out, "[Alice] opens \"              Admin-Menu\"");
        has(out, "[Alice]   10: PLAYER_HEAD \"Alice\"");
        has(out, "[Alice]   11: PLAYER_HEAD \"Bob\"");
        // The first click opens Bob's player menu; the second hits the boots there, also in slot
        // 11.
        out = run("click Alice 11", "click Alice 11");
        assertPrinted(out, "[Alice] opens \"Bob\"");
        assertPrinted(out, "[Bob] kicked: Du wurdest von Alice gekickt!");
        assertPrinted(out, P + "Du hast Bob gekickt!");
        assertPrinted(run("Alice: /kick"), "[Alice] opens \"              Admin-Menu\"");
        assertEquals(List.of("[Carl] " + NO, "[Carl] " + NO), run("Carl: /admin", "Carl: /kick"));
    }

    @Test
    void banTemporaryAndPermanentButNotExemptOrBadDuration() {
        run("join Alice op", "join Bob", "join Carl citybuild.team", "join Dave");
        // Carl, who joined with citybuild.team, sits in slot 12 and cannot be banned, so no one is
        // kicked.
        List<String> out = run("Alice: /ban", "click Alice 12", "click Alice 11");
        assertPrinted(out, P + "Dieser Spieler kann nicht gebannt werden!");
        assertNotPrinted(out, "kicked");
        // "xx" is not a duration, so only the error shows.
        out = ban(11, 15, "xx Spam");
        assertPrinted(out, P + "Ungültige Eingabe! Beispiel: 2d Spam (Einheiten: s, m, h, d, w)");
        assertNotPrinted(out, "kicked");
        out = ban(11, 15, "1h Spam");
        has(out, "[Bob] " + TEMP);
        has(out, "Grund: Spam");
        assertPrinted(out, P + "Spieler wurde gebannt");
        // Bob is offline after his tempban, so the heads move up and Dave is now in slot 12.
        out = ban(12, 11, "Cheat");
        assertPrinted(out, "[Dave] kicked: Du wurdest Permanent gebannt\n Grund: Cheat");
        out = run("join Bob", "join Dave");
        has(out, "[Bob] login refused: Du bist gebannt\n bis ");
        has(out, " Grund: Spam");
        assertPrinted(out, "[Dave] login refused: Du wurdest Permanent gebannt\n Grund: Cheat");
    }

    @Test
    void expiredTempBanIsLiftedAtLoginButNotAPermanentOne() throws Exception {
        run("join Alice op", "join Bob", "join Dave");
        has(ban(11, 15, "1s Spam"), "[Bob] " + TEMP);
        // Bob has left, so slot 11 now holds Dave.
        has(ban(11, 15, "1s Spam"), "[Dave] " + TEMP);
        // Dave also gets a permban, which must outlast his expired tempban.
        new BanData(host.getServer().getOfflinePlayer("Dave").getUniqueId()).setPermban("Alice", "Cheat");
        // Just over the one-second tempban.
        Thread.sleep(1100);
        assertNotPrinted(run("join Bob"), "refused");
        assertNotNull(host.getServer().getPlayer("Bob"));
        assertPrinted(run("join Dave"), "[Dave] login refused: Du wurdest Permanent gebannt\n Grund: Cheat");
    }

    @Test
    void unbanMenuUnbansTheClickedHead() {
        run("join Alice op", "join Bob", "join Dave");
        ban(11, 15, "1h Spam");
        ban(11, 11, "Cheat");
        List<String> out = run("Alice: /unban");
        // Bob heads the unban list at slot 10, marked as tempbanned.
        has(out, "[Alice]   10: PLAYER_HEAD \"Bob\" Tempbanned");
        // Clicking the head and answering the prompt with ja lifts Bob's tempban only; Dave's
        // permban stays.
        out = run("click Alice 10", "rename Alice ja", "click Alice 2", "join Bob", "join Dave");
        assertPrinted(out, P + " Spieler wurde entbannt");
        assertNotPrinted(out, "[Bob] login refused");
        assertNotNull(host.getServer().getPlayer("Bob"));
        has(out, "[Dave] login refused");
    }

    @Test
    void chatClearForEveryoneButNeedsPermission() {
        List<String> out = run("join Alice op", "join Bob", "Alice: /chatclear");
        // Each blank line shows as the name, a space and the one-space message, 100 times per
        // player.
        assertEquals(100, Collections.frequency(out, "[Bob]  "));
        assertEquals(100, Collections.frequency(out, "[Alice]  "));
        assertPrinted(out, "[Bob] Der Chat wurde von Alice geleert!");
        assertPrinted(out, "[Alice] Der Chat wurde von Alice geleert!");
        assertEquals(List.of("[Bob] " + NO), run("Bob: /chatclear"));
    }

    @Test
    void gameModeForSelfAndOthersWithErrors() {
        run("join Alice op", "join Bob");
        assertPrinted(run("Alice: /gamemode creative"), P + "Du bist nun im Kreativmodus!");
        assertEquals(GameMode.CREATIVE, host.getServer().getPlayer("Alice").getGameMode());
        List<String> out = run("Alice: /gamemode 2 Bob");
        assertPrinted(out, "[Bob] [CityBuild] Du wurdest von Alice in den Abenteuermodus gesetzt!");
        assertPrinted(out, P + "Bob ist nun im Abenteuermodus!");
        assertEquals(GameMode.ADVENTURE, host.getServer().getPlayer("Bob").getGameMode());
        // Each failing command gives exactly one line, and Bob's denied attempt leaves his mode as
        // it was.
        assertEquals(List.of(P + "Bitte benutze /gamemode <0|1|2|3> [Spieler].", P + "Den Spielmodus 7 gibt es nicht!",
                P + "Der Spieler Zed ist nicht online!", "[Bob] " + NO),
                run("Alice: /gamemode", "Alice: /gamemode 7", "Alice: /gamemode 1 Zed", "Bob: /gamemode 1"));
        assertEquals(GameMode.ADVENTURE, host.getServer().getPlayer("Bob").getGameMode());
    }
}
