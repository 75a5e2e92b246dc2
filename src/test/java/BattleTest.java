/*
 * Plays stage battles through the phone keys that Phone sends, then checks the fields of WarCanvas
 * and its units, bombs and bullets. Most tests start from Phone.battle, which reloads the stage on
 * the same canvas, so each one begins from the shipped positions. The helpers send keys in the
 * order the battle phases need: key 3 puts the cursor on a unit, fire opens its command box, a row
 * picks a command, and waits let the animations finish. Two tests call attackTargets and inRange
 * directly instead of using keys.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.Test;

/**
 * Turns on the shipped map of stage 1. After key 3 the camera sits at (32, 48) and the leader
 * at screen (0, 80), map (32, 128); unit 1 stands two tiles right of it, and the first enemy at
 * map (112, 128).
 */
class BattleTest {

    /** Selects the unit under the cursor and opens its command box. */
    static void select(WarCanvas c) {
        Phone.action(Canvas.FIRE);
        assertTrue(c.waitingPhase);
    }

    /**
     * Width and height hold the map position and x and y hold the screen position, which must
     * equal the map position minus the camera; for example, map (32, 128) with the camera at (32,
     * 48) is screen (0, 80).
     */
    static void assertMapPosition(Player unit, int x, int y) {
        assertEquals(x, unit.width);
        assertEquals(y, unit.height);
        assertEquals(x - WarCanvas.cameraX, unit.x);
        assertEquals(y - WarCanvas.cameraY, unit.y);
    }

    /** The leader's support call, aimed where the cursor stands; waits until it has struck. */
    static void supportCall(WarCanvas c) {
        Phone.press('3');
        select(c);
        Phone.command(4);
        assertTrue(c.callMade);
        // Fire aims the call at the cursor, and the wait lets both the strike effect and any turn
        // change clear before the caller checks the results.
        Phone.action(Canvas.FIRE);
        Phone.until(() -> !c.callFx && !c.turnEnded, 15000);
    }

    @Test
    void moveInsideTheRangeRefusesBlockedTilesAndConfirms() {
        WarCanvas c = Phone.battle(1);
        Phone.press('3');
        assertTrue(c.showInfo);
        select(c);
        Phone.command(1);
        assertTrue(c.movingPhase);
        for (int i = 0; i < 4; i++) {
            Phone.action(Canvas.UP);
        }
        assertMapPosition(c.units[0], 32, 80);
        // Right and then down reach (48, 96); the last right would go to (64, 96), and the unit
        // staying put shows that tile is refused.
        Phone.action(Canvas.RIGHT, Canvas.DOWN, Canvas.RIGHT);
        assertMapPosition(c.units[0], 48, 96);
        Phone.action(Canvas.FIRE);
        assertFalse(c.movingPhase);
        assertTrue(c.units[0].menuVisible);
        assertEquals(3, c.units[0].state);
        assertMapPosition(c.units[0], 48, 96);
    }

    @Test
    void cancelPutsTheMovingUnitBack() {
        WarCanvas c = Phone.battle(1);
        Phone.press('3');
        select(c);
        Phone.command(1);
        Phone.action(Canvas.UP, Canvas.UP);
        assertMapPosition(c.units[0], 32, 96);
        // Key 1 during a move cancels it: the unit goes back to (32, 128), its command box is open
        // again, and the cursor is back on the unit.
        Phone.press('1');
        assertFalse(c.movingPhase);
        assertTrue(c.waitingPhase);
        assertMapPosition(c.units[0], 32, 128);
        assertEquals(c.units[0].x, c.cursorX);
    }

    @Test
    void aimedShotHitsItsPatternCountsTheKillAndTheFourthRaisesRank() {
        WarCanvas c = Phone.battle(1);
        leaderScouts(c);
        Phone.press('3');
        assertEquals(1, WarCanvas.selectedUnit);
        Player unit = c.units[1];
        select(c);
        Phone.command(2);
        assertTrue(c.aimingPhase);
        Phone.action(Canvas.DOWN);
        assertEquals(7, c.selectedWeapon);
        Phone.action(Canvas.UP);
        assertEquals(1, c.selectedWeapon);
        Phone.action(Canvas.FIRE);
        assertTrue(c.attackPhase);

        // The enemy has 10 hit points left, so this shot kills it, and with a score of 3 it is the
        // unit's fourth kill; rank rises to 2 and the score restarts at 0.
        c.bombs[0].hitPoints = 10;
        unit.score = 3;
        // Three right steps from unit 1 at map (64, 128) cover the 48 pixels to the enemy at (112,
        // 128).
        for (int i = 0; i < 3; i++) {
            Phone.action(Canvas.RIGHT);
        }
        assertEquals(c.bombs[0].x, c.cursorX);
        Phone.action(Canvas.FIRE);
        assertTrue(c.turnEnded);
        // The shot ends the turn while it plays, so its effects are checked only once turnEnded
        // clears.
        Phone.until(() -> !c.turnEnded, 10000);
        assertFalse(c.bombs[0].visible);
        assertEquals(1, Phone.field(c, "killCount"));
        assertEquals(50, c.bombs[1].hitPoints);
        assertEquals(2, unit.rank);
        assertEquals(0, unit.score);
    }

    @Test
    void damagePatternsOfTheWeapons() {
        WarCanvas c = Phone.battle(1);
        // While parked, the loop leaves the canvas alone, so the test can set the splash centre
        // and call attackTargets itself.
        Phone.park();
        // camera at 0: screen and map positions agree; enemies at (112,128), (128,160), (160,96)
        // mode, centre, whether it reports a hit; the first has the enemy left of its centre
        int[][] shots = {{2, 144, 160, 1}, {3, 128, 128, 0}, {3, 128, 144, 0}, {4, 144, 112, 0},
            {1, 112, 128, 1}, {2, 16, 16, 0}};
        // Each row gives the three enemies' hit points after that shot, starting from 50 each;
        // damage carries over from shot to shot, for example enemy 0 goes 50, 20, 20, 20, 10.
        int[][] health = {{50, 30, 50}, {20, 30, 50}, {20, 0, 50}, {20, 0, 0}, {10, 0, 0},
            {10, 0, 0}};
        for (int i = 0; i < shots.length; i++) {
            Phone.set(c, "splashX", shots[i][1]);
            Phone.set(c, "splashY", shots[i][2]);
            assertEquals(shots[i][3] == 1, c.attackTargets(shots[i][0]));
            for (int e = 0; e < 3; e++) {
                assertEquals(health[i][e], c.bombs[e].hitPoints, "shot " + i + " enemy " + e);
            }
        }
        assertFalse(c.bombs[2].visible);
    }

    /** The first unit still to act scouts, which ends its turn. */
    static void leaderScouts(WarCanvas c) {
        Phone.press('3');
        select(c);
        Phone.command(3);
        assertTrue(c.scouting);
        Phone.until(() -> !c.scouting, 5000);
    }

    @Test
    void scoutAndRestEndTheUnitsTurn() {
        WarCanvas c = Phone.battle(1);
        leaderScouts(c);
        // The leader is done and its menu is hidden, but the turn goes on while other units can
        // still act.
        assertTrue(c.units[0].done);
        assertFalse(c.units[0].menuVisible);
        assertFalse(c.turnEnded);

        Phone.press('3');
        assertEquals(1, WarCanvas.selectedUnit);
        select(c);
        // Unit 1 moves one tile up and confirms, and row 3 of the menu that follows ends its turn
        // without reopening the command box.
        Phone.command(1);
        Phone.action(Canvas.UP, Canvas.FIRE);
        assertEquals(3, c.units[1].state);
        Phone.command(3);
        assertTrue(c.units[1].done);
        assertFalse(c.units[1].menuVisible);
        assertFalse(c.waitingPhase);
    }

    @Test
    void supportCallDestroysEveryEnemyOnScreenAndNeedsACallLeft() {
        WarCanvas c = Phone.battle(1);
        supportCall(c);
        // One call is spent, and the four objects on screen are destroyed and each counted as a
        // kill.
        assertEquals(4, c.callsLeft);
        for (int i = 0; i < 4; i++) {
            assertFalse(c.bombs[i].visible, "object " + i);
        }
        assertTrue(c.bombs[4].visible, "the object off screen is spared");
        assertEquals(4, Phone.field(c, "killCount"));

        // Phone.battle reloads the same canvas, so c is now a fresh game with no calls left; row 4
        // then makes no call and leaves the command box up.
        Phone.battle(1).callsLeft = 0;
        Phone.press('3');
        select(c);
        Phone.command(4);
        assertFalse(c.callMade);
        assertTrue(c.waitingPhase);
        assertTrue(c.units[0].menuVisible);
    }

    @Test
    void keys7And9AndStarShowAndHideMissionWarMapAndLifeBars() {
        WarCanvas c = Phone.battle(1);
        Phone.press('7');
        assertTrue(c.showMission);
        Phone.press('7');
        assertFalse(c.showMission);
        Phone.press('9');
        assertTrue(c.showWarMap);
        Phone.press('9');
        assertFalse(c.showWarMap);
        Phone.press('*');
        assertTrue(c.showHealthBars);
        Phone.press('*');
        assertFalse(c.showHealthBars);
    }

    @Test
    void scrollingKeepsMapAndScreenPositionsInStep() {
        WarCanvas c = Phone.battle(1);
        // Phone.step holds an arrow only until the cursor or the camera has moved once, so these
        // loops scroll until the camera reaches at least 32 on each axis.
        while (WarCanvas.cameraX < 32) {
            Phone.step(Canvas.RIGHT);
        }
        while (WarCanvas.cameraY < 32) {
            Phone.step(Canvas.DOWN);
        }
        Phone.step(Canvas.UP);
        GameObject[][] all = {c.units, c.bombs, c.bullets};
        for (GameObject[] objects : all) {
            for (GameObject o : objects) {
                assertEquals(o.width - WarCanvas.cameraX, o.x);
                assertEquals(o.height - WarCanvas.cameraY, o.y);
            }
        }
    }

    @Test
    void rangeAreaNarrowsTowardsItsTopAndBottomRows() {
        // From (160, 160) with range 4 and 16-pixel tiles: 4 tiles right is in and 5 is out; 4
        // tiles up is in one tile to the left but not two tiles to the right; 3 tiles down is in
        // two tiles across but not three; the start tile counts unless the last argument is true.
        WarCanvas c = Phone.game();
        int x = 160, y = 160;
        assertTrue(c.inRange(x, y, x + 64, y, 4, false));
        assertTrue(c.inRange(x, y, x - 16, y - 64, 4, false));
        assertFalse(c.inRange(x, y, x + 32, y - 64, 4, false));
        assertTrue(c.inRange(x, y, x + 32, y + 48, 4, false));
        assertFalse(c.inRange(x, y, x + 48, y + 48, 4, false));
        assertFalse(c.inRange(x, y, x + 80, y, 4, false));
        assertTrue(c.inRange(x, y, x, y, 4, false));
        assertFalse(c.inRange(x, y, x, y, 4, true));
    }
}
