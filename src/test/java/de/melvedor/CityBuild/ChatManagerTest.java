/*
 * Checks chat handling end to end: each test joins players through run, sends lines as "Name:
 * text", and asserts on the printed output, where each line starts with the receiving player's
 * name in brackets. Settings that a test changes are put back in finally blocks, because
 * ServerTest only empties the plugins folder between tests.
 */
package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.melvedor.CityBuild.Listener.ChatManagerListener;
import de.melvedor.CityBuild.Main.Main;

class ChatManagerTest extends ServerTest {

    @Test
    void globalMuteRefusesPlainPlayersButNotTheTeam() {
        // Tea is neither an op nor a plain player; the test expects the citybuild.team permission
        // alone to let Tea's line through the mute.
        run("join Alice op", "join Bob", "join Tea citybuild.team");
        try {
            List<String> out = run("Alice: /globalmute", "Bob: hi", "Tea: hey");
            assertPrinted(out, "[Bob] Der Chat wurde von Alice deaktiviert!");
            assertPrinted(out, "[Bob] Der Chat ist deaktiviert!");
            assertNotPrinted(out, "> hi");
            assertPrinted(out, "[Bob] <Tea> hey ");
            out = run("Alice: /globalmute", "Bob: hi");
            assertPrinted(out, "[Bob] Der Chat wurde von Alice aktiviert!");
            assertPrinted(out, "[Alice] <Bob> hi ");
        } finally {
            // The mute flag is static, so it is set back here even when an assertion fails;
            // otherwise later tests could start with chat switched off.
            ChatManagerListener.chat = true;
        }
    }

    @Test
    void filterCooldownAndCapitalsRefuseLines() {
        run("join Bob");
        // At Minecraft's 20 ticks per second, 60 ticks are the three seconds the refusal names.
        // "two" comes 59 ticks after "one" and is refused, while "three" comes one tick later and
        // passes. "ABCdefghij" has 3 capitals in 10 letters and passes, but "ABCDefghij" has 4 and
        // is refused.
        List<String> out = run("Bob: oh shit", "tick 60", "Bob: one", "tick 59", "Bob: two", "tick 1", "Bob: three",
                "tick 60", "Bob: ABCdefghij", "tick 60", "Bob: ABCDefghij");
        assertNotPrinted(out, "shit");
        assertPrinted(out, "[Bob] [CityBuild] Spamme nicht! Warte 3 Sekunden vor dem Chatten!");
        assertNotPrinted(out, "two");
        assertPrinted(out, "[Bob] <Bob> three ");
        assertPrinted(out, "[Bob] <Bob> ABCdefghij ");
        assertPrinted(out, "[Bob] [CityBuild] Nutze nicht so viele Großbuchstaben");
        assertNotPrinted(out, "ABCD");
    }

    @Test
    void mentionAndRankFormat() {
        List<String> out = run("join Alice op", "join Bob citybuild.spieler", "Alice: hi bob", "Bob: yes");
        assertPrinted(out, "[Bob] sound ENTITY_CHICKEN_EGG");
        assertPrinted(out, "[Bob] Owner Alice | hi @Bob ");
        assertPrinted(out, "[Alice] Spieler Bob | yes ");
    }

    @Test
    void unknownCommandIsRefusedAndDeclaredOnePasses() {
        List<String> out = run("join Carl", "Carl: /foo");
        assertPrinted(out, "[Carl] [System] Unbekannter Befehl! Eventuell hast du dich verschrieben.");
        assertNotPrinted(out, "Unknown command");
        out = run("Carl: /support x y");
        assertPrinted(out, "[Carl] [SupportChat] Du hast keine Permissions!");
        assertNotPrinted(out, "Unbekannter");
    }

    @Test
    void joinAndQuitMessagesOnlyWhenSwitchedOn() throws Exception {
        run("join Alice");
        assertNotPrinted(run("join Bob", "quit Bob"), "Bob");
        Main.getCfg().set("ChatManager.JoinEvent.Boolean", true);
        Main.getCfg().set("ChatManager.QuitEvent.Boolean", true);
        try {
            List<String> out = run("join Bob", "quit Bob");
            assertPrinted(out, "[Alice] Bob hat den Server betreten!");
            assertPrinted(out, "[Alice] Bob hat den Server verlassen!");
        } finally {
            Main.getCfg().set("ChatManager.JoinEvent.Boolean", false);
            Main.getCfg().set("ChatManager.QuitEvent.Boolean", false);
        }
        String uuid = host.getServer().getOfflinePlayer("Bob").getUniqueId().toString();
        assertTrue(read("plugins/CityBuild/playerdata/" + uuid + ".yml").contains("PlayerName: Bob"));
    }
}
