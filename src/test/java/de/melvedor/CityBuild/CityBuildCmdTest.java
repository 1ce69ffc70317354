/*
 * Checks the /citybuild command: its centred banner, the reload link that only admins see, tab
 * completion, and that a reload picks up config and warp files edited on disk.
 */
package de.melvedor.CityBuild;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class CityBuildCmdTest extends ServerTest {

    @Test
    void bannerIsCentredAndOnlyAdminsMayReload() {
        run("join Adm citybuild.admin", "join Pla");
        List<String> out = run("Adm: /citybuild");
        // The space counts pin the exact centring of each banner line.
        assertPrinted(out, "[Adm]" + " ".repeat(27) + "Das Plugin wurde von");
        assertPrinted(out, "[Adm]" + " ".repeat(18) + "Klicke hier um die Config neuzuladen! [click: /citybuild reload]");
        out = run("Pla: /citybuild");
        assertPrinted(out, "[Pla]" + " ".repeat(27) + "Das Plugin wurde von");
        assertNotPrinted(out, "[click:");
        assertPrinted(run("complete Pla: /citybuild r"), "[Pla] completions: [reload]");
    }

    @Test
    void reloadRereadsConfigAndWarps() throws Exception {
        Path cfg = Path.of("plugins/CityBuild/config.yml");
        // Changing the prefix in config.yml on disk makes the reply read "[Neu]" only if reload
        // really rereads the file.
        Files.writeString(cfg, read(cfg.toString()).replace("CityBuild&8]", "Neu&8]"));
        // Warps live under plugins/Citybuild with a small b, so that folder must exist before
        // warps.yml is written; the listing of "hub" shows the file was reread.
        Files.createDirectories(Path.of("plugins/Citybuild"));
        Files.writeString(Path.of("plugins/Citybuild/warps.yml"), "hub:\n  world: world\n");
        List<String> out = run("join Adm citybuild.admin", "join Pla", "Pla: /citybuild reload", "Adm: /citybuild reload", "Adm: /warp");
        assertPrinted(out, "[Pla] I'm sorry, but you do not have permission to perform this. Please contact the server administrators if you believe that this is in error.");
        assertPrinted(out, "[Adm] [Neu] Config wurde reloaded!");
        assertPrinted(out, "[Adm] hub");
    }
}
