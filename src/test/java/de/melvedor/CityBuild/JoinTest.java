/*
 * Checks what joining sets off: the update notice, the idle kick, and the tab list with ranks and
 * date. The update test serves a version string from a local HTTP server and points the plugin at
 * it through a system property.
 */
package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class JoinTest extends ServerTest {

    @Test
    void anOwnerHearsOfANewerVersionOnly() throws Exception {
        // A one-element array lets the handler lambda read a version that the test changes later.
        String[] version = {"1.0"};
        HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spigot.createContext("/", x -> {
            // Both versions served are three bytes long, which matches the fixed response length.
            x.sendResponseHeaders(200, 3);
            x.getResponseBody().write(version[0].getBytes());
            x.close();
        });
        spigot.start();
        String before = System.setProperty("citybuild.updateUrl", "http://127.0.0.1:" + spigot.getAddress().getPort() + "/?resource=");
        try {
            run("join Carl op");
            awaitChecks();
            version[0] = "9.9";
            run("join Alice op");
            awaitChecks();
            // Output is read from the whole server, not from what run returns, because the check
            // runs on another thread and may print after run has returned.
            List<String> out = host.getServer().getOutput();
            assertPrinted(out, "[Alice] [CityBuild] Es ist ein neues Update verfügbar!");
            assertNotPrinted(out, "[Carl] [CityBuild] Es ist");
        } finally {
            System.setProperty("citybuild.updateUrl", before);
            spigot.stop(0);
        }
    }

    /** The stand-in runs each asynchronous task, such as an update check, in a thread named "CityBuild async". */
    static void awaitChecks() throws InterruptedException {
        // Waits up to five seconds for each such thread, so the lines it prints are in the output
        // before the assertions run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CityBuild async")) thread.join(5000);
        }
    }

    @Test
    void afterFifteenMinutesWithoutMovingAPlayerIsKicked() {
        // Five 3600-tick steps make 18000 ticks, which is 15 minutes at 20 ticks per second. Bob
        // moves between the steps and Alice never moves, so the kick of Alice comes only on tick
        // 18001.
        List<String> out = run("join Alice", "join Bob", "tick 3600", "move Bob 1 0 0", "tick 3600", "move Bob 2 0 0",
                "tick 3600", "move Bob 3 0 0", "tick 3600", "move Bob 4 0 0", "tick 3600");
        assertNotPrinted(out, "kicked");
        out = run("tick 1");
        assertPrinted(out, "[Alice] kicked: Du wurdest aufgrund von Inaktivität gekickt");
        assertNotPrinted(out, "[Bob] kicked");
    }

    @Test
    void theTabListShowsRanksInOrderAndTheDate() {
        run("join Alice op", "join Bob citybuild.spieler", "tick 1");
        List<String> out = run("tab Alice");
        out.removeIf(line -> !line.startsWith("[Alice] tab"));
        // The expected header holds a backslash and an n, not a line break, and Owner Alice is
        // listed before Spieler Bob.
        assertEquals(List.of("[Alice] tab header: \\n   Dein Server   \\n", "[Alice] tab entry: Owner | Alice",
                "[Alice] tab entry: Spieler | Bob"), out.subList(0, 3));
        String date = new SimpleDateFormat("dd.MM.yyyy").format(System.currentTimeMillis());
        assertTrue(out.get(3).startsWith("[Alice] tab footer: \\n   " + date + " "), out.get(3));
    }
}
