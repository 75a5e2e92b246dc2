/*
 * Plays the first enemy turn of a stage and the two ways a battle is lost. The setup must run in
 * order: the leader scouts, unit 1 moves beside the first enemy and rests, and then endTheTurn has
 * every remaining unit scout until the enemy turn flag rises. Both tests then wait for the enemy
 * turn to play out through the game loop.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.Test;

class EnemyTurnTest {

    /** After the leader scouts, moves unit 1 beside the first enemy, at map (96, 128), to rest. */
    static void unitBesideTheEnemy(WarCanvas c) {
        BattleTest.leaderScouts(c);
        Phone.press('3');
        BattleTest.select(c);
        Phone.command(1);
        // Two steps right from map (64, 128) put unit 1 at (96, 128), one tile left of the enemy
        // at (112, 128).
        Phone.action(Canvas.RIGHT, Canvas.RIGHT, Canvas.FIRE);
        BattleTest.assertMapPosition(c.units[1], 96, 128);
        Phone.command(3);
    }

    /** Every unit still to act scouts, the third command of the first turn's list. */
    static void endTheTurn(WarCanvas c) {
        // Each pass scouts one more unit; once no unit is left to act, the enemy turn begins and
        // the loop stops.
        while (!c.enemyTurnFlag) {
            Phone.press('3');
            BattleTest.select(c);
            Phone.command(3);
            Phone.until(() -> !c.scouting, 5000);
        }
    }

    @Test
    void anEnemyInReachHurtsAUnitTheTurnCountRisesAndTheWanderersMove() {
        WarCanvas c = Phone.battle(1);
        // The game's private random source is replaced with one whose nextInt always returns 1, so
        // the wandering objects end at the same map positions on every run.
        Phone.set(c, "random", new Random() {
            @Override
            public int nextInt() {
                return 1;
            }
        });
        unitBesideTheEnemy(c);
        endTheTurn(c);
        Phone.until(() -> !c.enemyTurnFlag, 20000);
        assertEquals(90, c.units[1].hitPoints);
        assertEquals(100, c.units[0].hitPoints);
        assertEquals(1, WarCanvas.turnCount);
        assertEquals(192, c.bombs[3].width);
        assertEquals(160, c.bombs[3].height);
        assertEquals(112, c.bombs[4].width);
        assertEquals(64, c.bombs[4].height);
        assertEquals(c.bombs[4].width - WarCanvas.cameraX, c.bombs[4].x);
        assertFalse(c.units[0].done);
        assertEquals(2, c.screenState);
    }

    @Test
    void gameIsOverWhenTheLeaderIsDownToTenOrPastTheStageTurnLimit() {
        // Stage 1 begins with the leader at 10 hit points and stage 2 with the turn count at 61;
        // in both cases the enemy turn ends on screen 9, and the right soft key returns to the
        // main menu with the units dropped.
        for (int stage = 1; stage <= 2; stage++) {
            WarCanvas c = Phone.battle(stage);
            if (stage == 1) {
                c.units[0].hitPoints = 10;
            } else {
                WarCanvas.turnCount = 61;
            }
            unitBesideTheEnemy(c);
            endTheTurn(c);
            Phone.until(() -> c.screenState == 9, 20000);
            Phone.press(Phone.SOFT_RIGHT);
            assertEquals(1, c.screenState);
            assertNull(c.units);
        }
    }
}
