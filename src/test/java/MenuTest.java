/*
 * Steps through the main menu and the in-game menus with keys and reads the canvas's menu fields
 * to see where each choice leads. mainMenu parks the canvas and then forces the main menu on its
 * first row, so every menu test starts from the same place. Saves are counted with SaveTest's
 * record store helpers.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.Test;

/**
 * The main menu, the help and about pages, and the in-game pause menu and return box. The main
 * menu's Exit, which ends the MIDlet, is tried last of all, in LifecycleTest.
 */
class MenuTest {

    static WarCanvas mainMenu() {
        WarCanvas c = Phone.park();
        c.mainMenuIndex = 0;
        c.screenState = 1;
        // The pause gives the loop time to take the new screen before any key arrives.
        Phone.pause(200);
        return c;
    }

    @Test
    void upAndDownWrapOverTheSixRows() {
        WarCanvas c = mainMenu();
        // The rows wrap: up from row 0 lands on row 5, and down from row 5 goes back to row 0.
        Phone.action(Canvas.UP);
        assertEquals(5, c.mainMenuIndex);
        Phone.action(Canvas.DOWN);
        assertEquals(0, c.mainMenuIndex);
        Phone.action(Canvas.DOWN);
        assertEquals(1, c.mainMenuIndex);
    }

    @Test
    void helpPagesAndAboutReturnToTheMainMenu() {
        WarCanvas c = mainMenu();
        // Three ups from row 0 go through 5 and 4 to row 3, which opens help on screen 5.
        Phone.action(Canvas.UP, Canvas.UP, Canvas.UP, Canvas.FIRE);
        assertEquals(5, c.screenState);
        // Three downs from page 0 stop at page 2, so further downs past the last page do nothing.
        Phone.action(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);
        assertEquals(2, c.helpPage);
        Phone.action(Canvas.UP);
        assertEquals(1, c.helpPage);
        // The right soft key leaves help for the main menu and resets the page to 0; the row stays
        // at 3, so one down then picks about, screen 6.
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
        assertEquals(0, c.helpPage);

        Phone.action(Canvas.DOWN, Canvas.FIRE);
        assertEquals(6, c.screenState);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
    }

    @Test
    void pauseMenuReturnsSavesShowsScoresHelpAboutAndLoads() throws Exception {
        WarCanvas c = Phone.battle(1);
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(c.menuOpen);
        assertEquals(0, c.returnMode);
        Phone.action(Canvas.FIRE);
        assertFalse(c.menuOpen);

        SaveTest.clearSaves();
        // Row 1 saves, closes the menu, and leaves one record in the emptied store.
        Phone.pauseMenu(1);
        assertFalse(c.menuOpen);
        assertEquals(1, SaveTest.records());

        // Rows 3, 4 and 5 open screens 4, 5 and 6; each time the first right soft key returns to
        // the battle with the menu still open, and the second one closes it.
        int[] screens = {4, 5, 6};
        for (int i = 0; i < screens.length; i++) {
            Phone.pauseMenu(3 + i);
            assertEquals(screens[i], c.screenState);
            Phone.press(Phone.SOFT_RIGHT);
            assertEquals(2, c.screenState);
            assertEquals(5, c.menuState);
            Phone.press(Phone.SOFT_RIGHT);
            assertFalse(c.menuOpen);
        }

        Player[] before = c.units;
        // Row 2 loads the save, and the new units array is the sign that loading has finished.
        Phone.pauseMenu(2);
        Phone.until(() -> c.menuState == 5 && c.units != null && c.units != before, 15000);
        assertNotSame(before, c.units);
    }

    @Test
    void exitGoesToTheSavePromptThatSavesOrLeaves() throws Exception {
        WarCanvas c = Phone.battle(1);
        SaveTest.clearSaves();
        // Row 6 opens the save prompt on screen 8: the right key leaves without saving, and the
        // left key saves one record before going to the main menu.
        Phone.pauseMenu(6);
        assertEquals(8, c.screenState);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
        assertEquals(0, SaveTest.records());

        Phone.battle(1);
        Phone.pauseMenu(6);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(1, c.screenState);
        assertEquals(1, SaveTest.records());
    }

    @Test
    void rightSoftKeyOpensTheReturnBoxAndConfirmClosesIt() {
        WarCanvas c = Phone.battle(1);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(c.menuOpen);
        assertEquals(1, c.returnMode);
        Phone.action(Canvas.FIRE);
        assertFalse(c.menuOpen);
    }
}
