package de.melvedor.CityBuild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/**
 * Starts the stand-in server with CityBuild loaded from its plugin.yml, on an empty plugins/
 * folder in the working folder (target/run), and runs console lines on it.
 */
public abstract class ServerTest {
    protected Host host;

    @BeforeEach
    void start() throws Exception {
        Path plugins = Path.of("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                // Reverse order removes files before their folders, because Files.delete fails on
                // a folder that is not empty.
                for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.delete(file);
            }
        }
        // A new host per test, but the plug-in classes come from this test class loader, so their
        // static fields carry over between tests.
        host = new Host();
        host.load(getClass().getClassLoader());
        host.enable();
    }

    /** Runs the console lines and returns what they printed. */
    protected List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) out.addAll(host.run(line));
        return out;
    }

    protected static void assertPrinted(List<String> out, String line) {
        // An exact whole-line match, while assertNotPrinted only looks for a substring.
        assertTrue(out.contains(line), () -> "missing \"" + line + "\" in:\n" + String.join("\n", out));
    }

    protected static void assertNotPrinted(List<String> out, String part) {
        assertTrue(out.stream().noneMatch(l -> l.contains(part)), () -> "unexpected \"" + part + "\" in:\n" + String.join("\n", out));
    }

    protected static String read(String file) throws IOException {
        return Files.readString(Path.of(file));
    }
}
