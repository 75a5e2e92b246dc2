/*
 * Checks saving and loading against the game's record store, both directly through RMS and through
 * the menus. The tests cover a save that restores the stage, the name, the camera and the unit
 * positions; Continue with no save; kill counts entering a score table sorted highest first; and
 * the order of the values inside a saved record. store opens the store by name after Phone.game
 * has started the MIDlet, and clearSaves and records close it after use.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.Test;

/** Saves, Continue, and the score table, all in the "band_save" record store. */
class SaveTest {

    static RecordStore store() throws Exception {
        Phone.game();
        return RecordStore.openRecordStore("band_save", true);
    }

    static void clearSaves() throws Exception {
        RecordStore s = store();
        // With keepUpdated false, the enumeration holds the ids that existed when it was made, so
        // deleting records along the way does not change what it returns.
        for (RecordEnumeration e = s.enumerateRecords(null, null, false); e.hasNextElement();) {
            s.deleteRecord(e.nextRecordId());
        }
        s.closeRecordStore();
    }

    static int records() throws Exception {
        RecordStore s = store();
        int n = s.getNumRecords();
        s.closeRecordStore();
        return n;
    }

    static WarCanvas continueFromTheMainMenu() {
        WarCanvas c = MenuTest.mainMenu();
        Phone.action(Canvas.DOWN, Canvas.FIRE);
        return c;
    }

    @Test
    void continueBringsBackTheSavedStageNameAndPositions() throws Exception {
        WarCanvas c = Phone.battle(2);
        c.playerName = "Zed";
        // Key 3 and fire open the leader's command box, row 1 moves it, and two ups take it from
        // map y 128 to 96 before fire confirms.
        Phone.press('3');
        Phone.action(Canvas.FIRE);
        Phone.command(1);
        Phone.action(Canvas.UP, Canvas.UP, Canvas.FIRE);
        assertEquals(96, c.units[0].height);
        int cameraX = WarCanvas.cameraX, cameraY = WarCanvas.cameraY;
        clearSaves();
        Phone.pauseMenu(1);

        // Parking and resetGame drop the game held in memory, and the name is reset, so every
        // value checked after Continue has to come from the record.
        Phone.park().resetGame();
        c.playerName = "--";
        continueFromTheMainMenu();
        Phone.until(() -> c.screenState == 2 && c.menuState == 5, 15000);
        assertEquals(2, c.stageNumber);
        assertEquals("Zed", c.playerName);
        assertEquals(cameraX, WarCanvas.cameraX);
        assertEquals(cameraY, WarCanvas.cameraY);
        assertEquals(32, c.units[0].width);
        assertEquals(96, c.units[0].height);
        // The screen y is rebuilt from the restored camera: 96 minus cameraY.
        assertEquals(96 - cameraY, c.units[0].y);
    }

    @Test
    void continueWithNoSaveStartsANewGameAtTheNameForm() throws Exception {
        clearSaves();
        // With no record, Continue acts as New Game on stage 1, and Exit on the form puts the main
        // menu back.
        WarCanvas c = continueFromTheMainMenu();
        assertEquals(2, c.screenState);
        assertEquals(0, c.menuState);
        assertEquals(1, c.stageNumber);
        Phone.until(() -> Phone.current() == Phone.midlet.gameThread.nameForm, 2000);
        Phone.formCommand("exitCommand");
    }

    @Test
    void killCountIsEnteredSortedHighestFirstAndKeptInTheStore() throws Exception {
        clearSaves();
        WarCanvas c = Phone.battle(1);
        int[] values = (int[]) Phone.field(c, "scoreValues");
        String[] names = (String[]) Phone.field(c, "scoreNames");
        Arrays.fill(values, 0);
        Arrays.fill(names, "--");
        c.playerName = "Ann";
        // Ann's support call kills four objects, so her save enters 4, while Bob saves a game with
        // no kills.
        BattleTest.supportCall(c);
        Phone.pauseMenu(1);
        Phone.battle(1);
        c.playerName = "Bob";
        Phone.pauseMenu(1);

        Phone.park();
        // The table in memory is cleared again, so what the score screen shows must have been read
        // back from the store.
        Arrays.fill(values, 0);
        Arrays.fill(names, "--");
        MenuTest.mainMenu();
        Phone.action(Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals(4, c.screenState);
        assertEquals("Ann", names[0]);
        assertEquals(4, values[0]);
        assertTrue(Arrays.asList(names).contains("Bob"));
        for (int i = 1; i < values.length; i++) {
            assertTrue(values[i - 1] >= values[i]);
        }
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
    }

    @Test
    void recordHoldsTheGameStateThenEightScores() throws Exception {
        clearSaves();
        WarCanvas c = Phone.battle(1);
        c.playerName = "Lay";
        Phone.pauseMenu(1);
        RecordStore s = store();
        RecordEnumeration e = s.enumerateRecords(null, null, false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(s.getRecord(e.nextRecordId())));
        s.closeRecordStore();

        // The record starts with the name, then eight ints, the first three being the stage and
        // the camera's x and y at save time.
        assertEquals("Lay", in.readUTF());
        int[] head = {1, WarCanvas.cameraX, WarCanvas.cameraY, 0, 5, 6, 3, 1};
        for (int value : head) {
            assertEquals(value, in.readInt());
        }
        // Six units follow, each with two booleans and seven ints; only the leader's ints are
        // compared, and the others are read just to keep the stream in step.
        int[] leader = {2, 8, 100, 1, 7, 1, 1};
        for (int i = 0; i < 6; i++) {
            assertTrue(in.readBoolean());
            assertEquals(false, in.readBoolean());
            for (int value : leader) {
                int read = in.readInt();
                if (i == 0) {
                    assertEquals(value, read);
                }
            }
        }
        // Three enemies follow, each a flag and three ints; the first two are the map position
        // divided by 16, so (112, 128) gives 7 and 8, and the last is the full 50 hit points.
        int[][] enemies = {{7, 8, 50}, {8, 10, 50}, {10, 6, 50}};
        for (int[] enemy : enemies) {
            assertTrue(in.readBoolean());
            for (int value : enemy) {
                assertEquals(value, in.readInt());
            }
        }
        // Next comes the bullet at map (128, 64), stored as 8 and 4, then eight score rows of a
        // name and a count; zero bytes remaining shows nothing else was written.
        assertTrue(in.readBoolean());
        assertEquals(8, in.readInt());
        assertEquals(4, in.readInt());
        boolean named = false;
        for (int i = 0; i < 8; i++) {
            named |= in.readUTF().equals("Lay");
            in.readInt();
        }
        assertTrue(named);
        assertEquals(0, in.available());
    }
}
