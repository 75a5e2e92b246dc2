/*
 * Drives the MIDlet's life cycle through MicroEmulator's MIDletAccess. Pausing stops the game
 * thread, and resuming starts it again with a new canvas that returns to its start screen. Exit,
 * chosen on the main menu, ends the MIDlet. The second test uses the canvas that the first one
 * left in Phone.midlet.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Runs last: the first test replaces the canvas, the second ends the MIDlet. */
@Order(Integer.MAX_VALUE)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest {

    @Test
    @Order(1)
    void pausedAndResumedTheGameStartsAgainAtTheTitle() throws Exception {
        WarCanvas before = Phone.game();
        MIDletAccess phone = MIDletBridge.getMIDletAccess(Phone.midlet);
        phone.pauseApp();
        assertFalse(GameThread.running);
        phone.startApp();
        assertTrue(GameThread.running);
        WarCanvas after = Phone.midlet.gameCanvas;
        assertNotSame(before, after);
        Phone.until(() -> Phone.current() == after && after.screenState == -2, 8000);
    }

    @Test
    @Order(2)
    void exitOnTheMainMenuEndsTheMidlet() {
        WarCanvas c = Phone.midlet.gameCanvas;
        Phone.until(() -> c.screenState == 0, 30000);
        Phone.press('0');
        Phone.action(Canvas.UP);
        GameMID game = Phone.midlet;
        // Fire is sent as a bare key press rather than through Phone.press, which would wait for a
        // pass of a game loop that Exit stops.
        Phone.display().keyPressed(c.getKeyCode(Canvas.FIRE));
        Phone.until(() -> MIDletBridge.getCurrentMIDlet() != game, 3000);
    }
}
