/*
 * Checks the name form that New Game opens. OK sets the player's name unless the field is empty,
 * Exit returns to the main menu, and the canvas is shown again either way. Each test types into
 * the form's first item and fires the command the way a soft key would.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

import org.junit.jupiter.api.Test;

class NameFormTest {

    /** New Game from the main menu, up to the name form with the given text typed in. */
    static WarCanvas nameForm(String typed) {
        WarCanvas c = MenuTest.mainMenu();
        // The name starts as "--" so the tests can tell whether the form changed it.
        c.playerName = "--";
        Phone.action(Canvas.FIRE);
        assertEquals(2, c.screenState);
        assertEquals(0, c.menuState);
        Phone.until(() -> Phone.current() == Phone.midlet.gameThread.nameForm, 2000);
        ((TextField) Phone.midlet.gameThread.nameForm.get(0)).setString(typed);
        return c;
    }

    @Test
    void okWithANameSetsItAndGoesOn() {
        WarCanvas c = nameForm("gh");
        Phone.formCommand("okCommand");
        assertEquals("gh", c.playerName);
        assertEquals(1, c.menuState);
        assertEquals(c, Phone.current());
        // A second look after a delay checks that the form does not come back over the canvas.
        Phone.pause(300);
        assertEquals(c, Phone.current());
    }

    @Test
    void okOnAnEmptyFieldKeepsTheDefaultName() {
        WarCanvas c = nameForm("");
        Phone.formCommand("okCommand");
        assertEquals("--", c.playerName);
        assertEquals(1, c.menuState);
    }

    @Test
    void exitGoesBackToTheMainMenu() {
        WarCanvas c = nameForm("zz");
        Phone.formCommand("exitCommand");
        assertEquals(1, c.screenState);
        assertEquals("--", c.playerName);
        assertEquals(c, Phone.current());
    }
}
