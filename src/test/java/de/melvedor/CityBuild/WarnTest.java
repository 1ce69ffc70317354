/*
 * Checks warnings: three warnings ban a player for two weeks and kick them, an unknown name is
 * refused, /delwarn lifts a ban, and warnings can still be read after the plugin's classes are
 * loaded afresh in a new class loader.
 */
package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.melvedor.CityBuild.Main.Main;
import standin.Host;

class WarnTest extends ServerTest {
    /**
     * Joins an op and Bob, then warns Bob three times; two tests start from this sequence.
     */
    static final String[] BAN = {"join Alice op", "join Bob", "Alice: /warn Bob Spam", "Alice: /warn Bob Spam", "Alice: /warn Bob Spam"};

    @Test
    void theThirdWarnBansForTwoWeeksAndKicks() {
        List<String> out = run(BAN);
        assertPrinted(out, "[Alice]               Der Spieler: Bob");
        assertPrinted(out, "[Bob]         wurde von Alice verwarnt!");
        assertPrinted(out, "[Bob]                 Grund: Spam ");
        assertPrinted(out, "[Bob] Du hast 3 Verwarnungen!");
        assertPrinted(out, "[Bob] Dir fehlt noch eine Verwarnung dannach bist du gebannt!");
        // 1209600000 ms is 14 × 86400000, so the date is two weeks from now; the time of day
        // matches any two-digit hours and minutes.
        String ban = " Du bist gebannt\n bis " + new SimpleDateFormat("dd.MM.yyyy").format(System.currentTimeMillis() + 1209600000L)
                + " \\d\\d:\\d\\d Grund: Spam ";
        assertMatched(out, "\\[Bob] kicked:" + ban);
        assertMatched(run("join Bob"), "\\[Bob] login refused:" + ban);
    }

    @Test
    void anOfflineNameIsReported() {
        List<String> out = run("join Alice op", "Alice: /warn Zed Spam", "Alice: /warns Zed");
        // Zed never joined, so both /warn and /warns report him as offline.
        assertEquals(2, Collections.frequency(out, "[Alice] Dieser Spieler ist offline!"), String.join("\n", out));
    }

    static void assertMatched(List<String> out, String regex) {
        assertTrue(out.stream().anyMatch(line -> line.matches(regex)), () -> regex + " in:\n" + String.join("\n", out));
    }

    @Test
    void delwarnUnbansAnOfflinePlayerAndTellsAnOnlineOne() {
        run(BAN);
        // Removing all three warnings lets Bob log in again. After one new warning and a /delwarn
        // of 1, Bob is told and counts 0.
        List<String> out = run("Alice: /delwarn Bob 3", "join Bob", "Alice: /warn Bob Spam", "Alice: /warns Bob",
                "Alice: /delwarn Bob 1", "Bob: /warns");
        assertPrinted(out, "[Alice] Du hast 3 Verwarnungen von Bob entfernt!");
        assertNotPrinted(out, "login refused");
        assertPrinted(out, "[Alice] Bob Verwarnungen: 1");
        assertPrinted(out, "[Alice] Du hast 1 Verwarnungen von Bob entfernt!");
        assertPrinted(out, "[Bob] Dir wurden 1 Verwarnungen von Alice entfernt.");
        assertPrinted(out, "[Bob] Deine Verwarnungen: 0");
    }

    @Test
    void warnsOutliveARestart() throws Exception {
        run("join Alice op", "join Bob", "Alice: /warn Bob Spam", "quit Bob");
        // A restart is a new JVM: the plug-in's classes, and their static fields, load afresh.
        URL classes = Main.class.getProtectionDomain().getCodeSource().getLocation();
        host = new Host();
        // This loader defines classes of de.melvedor itself, child first, from the plug-in's own
        // location; everything else comes from the parent. The plugin and Host therefore share one
        // set of org.bukkit classes, and their types still match.
        host.load(new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("de.melvedor")) return super.loadClass(name, resolve);
                // Locking per name and checking findLoadedClass first keep a class from being
                // defined twice, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        });
        host.enable();
        assertPrinted(run("join Bob", "join Alice op", "Alice: /warns Bob"), "[Alice] Bob Verwarnungen: 1");
    }
}
