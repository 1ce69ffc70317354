/*
 * Walks a support request through its life: only supporters are alerted, the accepted pair chat
 * privately, and after a close or a partner's quit the chat goes public again.
 */
package de.melvedor.CityBuild;

import java.util.List;

import org.junit.jupiter.api.Test;

class SupportChatTest extends ServerTest {

    @Test
    void requestAcceptChatCloseAndDeny() {
        run("join Carl", "join Sam citybuild.supporter", "join Tom citybuild.supporter", "join Bob");
        // The filtered word must not reach anyone, and Bob, who is no supporter, is told nothing.
        List<String> out = run("Carl: /support", "Carl: so ein shit", "tick 60");
        assertNotPrinted(out, "shit");
        assertPrinted(out, "[Tom] [SupportChat] Carl benötigt Hilfe! Klicke auf /support accept Carl um ihm zu helfen! [click: /support accept Carl]");
        assertNotPrinted(out, "[Bob]");
        out = run("Sam: /support accept Carl", "Carl: hi", "Sam: yes");
        assertPrinted(out, "[Tom] [SupportChat] Sam hat den Support von Carl entgegengenommen");
        assertPrinted(out, "[Sam] SUPPORT » Carl -> Me: hi ");
        assertPrinted(out, "[Carl] SUPPORT » Sam -> Me: yes ");
        assertNotPrinted(out, "[Bob]");
        out = run("Sam: /support close Carl", "tick 60", "Carl: bye", "Carl: /support", "Sam: /support deny Carl", "Sam: /support accept Carl");
        assertPrinted(out, "[Carl] [SupportChat] Du bist nun nichtmehr im Hilfe-Chat!");
        assertPrinted(out, "[Bob] <Carl> bye ");
        assertPrinted(out, "[Carl] [SupportChat] Dein Antrag auf Hilfe wurde abgelehnt!");
        assertPrinted(out, "[Sam] [SupportChat] Der Spieler hat keine Hilfe angefordert!");
    }

    @Test
    void partnerChatsInPublicAfterTheOtherQuits() {
        List<String> out = run("join Carl", "join Sam citybuild.supporter", "join Bob", "Carl: /support",
                "Sam: /support accept Carl", "quit Carl", "Sam: after");
        assertPrinted(out, "[Bob] Supporter Sam | after ");
        // Server.report prints SEVERE lines, so their absence means no error was reported after
        // Carl left.
        assertNotPrinted(out, "SEVERE");
    }
}
