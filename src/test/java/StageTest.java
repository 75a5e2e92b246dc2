/*
 * Starts stages through the canvas's own loading and checks the loaded maps, the loadout rules for
 * weapons and ammo, and what happens when a stage is won. A test begins either from the stage's
 * opening pages via the left soft key, from Phone.loadout, which resets the game and waits for the
 * loadout screen, or from Phone.battle, which also confirms the default loadout.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.Test;

/** From the credits into a stage, the loadout screen, the six maps, and clearing a stage. */
class StageTest {

    @Test
    void softKeyThroughCreditsStoryAndMissionLoadsTheStageMap() {
        WarCanvas c = Phone.park();
        // resetGame with screen 2 starts the opening pages; each left soft key moves menuState on
        // through 2, 8 and 3, and loading then reaches the loadout screen at 4.
        c.resetGame();
        c.playerName = "Ann";
        c.screenState = 2;
        for (int menuState : new int[] {2, 8, 3}) {
            Phone.press(Phone.SOFT_LEFT);
            assertEquals(menuState, c.menuState);
        }
        Phone.until(() -> c.menuState == 4, 15000);
        assertEquals(6, c.units.length);
        assertEquals("Ann", c.units[0].name);
        BattleTest.assertMapPosition(c.units[0], 32, 128);
        BattleTest.assertMapPosition(c.units[1], 64, 128);
        BattleTest.assertMapPosition(c.units[2], 48, 144);
        assertEquals(32, c.cursorX);
        assertEquals(128, c.cursorY);
        // The objects' screen positions here equal the map positions the battle tests use, and
        // only the first three are enabled.
        int[][] objects = {{112, 128}, {128, 160}, {160, 96}, {176, 144}, {96, 48}};
        for (int i = 0; i < objects.length; i++) {
            assertEquals(objects[i][0], c.bombs[i].x);
            assertEquals(objects[i][1], c.bombs[i].y);
            assertEquals(i < 3, c.bombs[i].enabled);
        }
        assertEquals(128, c.bullets[0].x);
        assertEquals(64, c.bullets[0].y);
        assertEquals(64, WarCanvas.blockX[0]);
        assertEquals(32, WarCanvas.blockW[0]);
    }

    @Test
    void eachOfTheSixMapsLoadsWithItsSquad() {
        for (int stage = 1; stage <= 6; stage++) {
            WarCanvas c = Phone.loadout(stage);
            // Stages 1 to 3 bring six units and stages 4 to 6 bring eight; every map has three
            // enemies among five objects, plus one bullet, and a width of 256.
            assertEquals(stage <= 3 ? 6 : 8, c.units.length);
            assertEquals(3, WarCanvas.enemyBombCount);
            assertEquals(5, c.bombs.length);
            assertEquals(1, c.bullets.length);
            assertEquals(256, WarCanvas.mapWidth);
            assertNotNull(Phone.field(c, "mapData"));
        }
    }

    @Test
    void loadoutFillsTheThreeSlotsWithAmmoFromTheReserve() {
        WarCanvas c = Phone.loadout(1);
        Phone.action(Canvas.RIGHT, Canvas.FIRE, Canvas.DOWN, Canvas.DOWN, Canvas.LEFT, Canvas.DOWN);
        assertEquals(7, c.cursorWeapon);
        Phone.action(Canvas.FIRE, Canvas.FIRE);
        assertEquals(3, c.loadoutAmmo);
        // Key 1 lowers the slot by one round and returns it, so reserve 0, which paid for two
        // rounds to go from 1 to 3, ends at 29.
        Phone.press('1');
        assertEquals(2, c.loadoutAmmo);
        assertEquals(29, c.reserveCounts[0]);
        Phone.action(Canvas.RIGHT, Canvas.FIRE, Canvas.DOWN, Canvas.LEFT);
        assertEquals(9, c.cursorWeapon);
        Phone.action(Canvas.FIRE);
        // After the left soft key, key 1 leaves showConfirm cleared; the next left soft key and
        // fire confirm the loadout, and play starts at menuState 5.
        Phone.press(Phone.SOFT_LEFT);
        Phone.press('1');
        assertFalse(c.showConfirm);
        Phone.press(Phone.SOFT_LEFT);
        Phone.action(Canvas.FIRE);
        assertEquals(5, c.menuState);
        assertArrayEquals(new int[] {2, 8, 9}, c.units[0].stats);
        assertEquals(2, c.units[0].ammo);
        assertEquals(2, c.units[0].specialAmmo);
        assertArrayEquals(new int[] {30, 29, 29, 30, 30}, c.reserveCounts);
    }

    @Test
    void ammoStopsAtEachSlotsLimitAndIsChargedOnlyWhenItRises() {
        WarCanvas c = Phone.loadout(1);
        Phone.park();
        // A newly assigned slot starts with 1 round free: five rises stop at 3, and only the two
        // that took effect come out of reserve 4, from 30 to 28, which restoreReserve hands back;
        // weapon 10's slot stops at 5, and weapon 9's special slot reaches 9 after ten rises,
        // taking 8 from reserve 2, from 30 to 22.
        c.assignWeapon(11);
        for (int i = 0; i < 5; i++) {
            c.changeReserve(11, 1);
        }
        assertEquals(3, c.loadoutAmmo);
        assertEquals(28, c.reserveCounts[4]);
        c.cursorWeapon = 10;
        c.restoreReserve();
        assertEquals(1, c.loadoutAmmo);
        assertEquals(30, c.reserveCounts[4]);
        c.assignWeapon(10);
        for (int i = 0; i < 6; i++) {
            c.changeReserve(10, 1);
        }
        assertEquals(5, c.loadoutAmmo);
        for (int i = 0; i < 10; i++) {
            c.changeReserve(9, 1);
        }
        assertEquals(9, c.loadoutSpecialAmmo);
        assertEquals(22, c.reserveCounts[2]);
    }

    @Test
    void clearingAStageShowsTheVictoryPageThenTheNextStageAndAfterSixTheFinalPage() {
        WarCanvas c = Phone.battle(1);
        // With the bullet hidden, the support call wins stage 1: the victory page at menuState 9
        // comes up with the stage number already at 2, and the left soft key opens stage 2's
        // pages.
        c.bullets[0].visible = false;
        BattleTest.supportCall(c);
        assertEquals(2, c.screenState);
        assertEquals(9, c.menuState);
        assertEquals(2, c.stageNumber);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(2, c.menuState);

        // c follows the reloaded canvas, so winning stage 6 shows the final page on screen 10, and
        // the right soft key returns to the main menu.
        Phone.battle(6);
        BattleTest.supportCall(c);
        assertEquals(10, c.screenState);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);

        // stage 3 is also won when its last unit stands on the goal, with the camera anywhere
        Phone.battle(3);
        // Key 3 moves the camera away from 0, and the canvas is then parked so the last unit can
        // be placed on the first goal by hand, with its screen position matched to the camera.
        Phone.press('3');
        Phone.park();
        Player last = c.units[c.units.length - 1];
        last.width = WarCanvas.targetXs[0];
        last.height = WarCanvas.targetYs[0];
        last.x = last.width - WarCanvas.cameraX;
        last.y = last.height - WarCanvas.cameraY;
        assertTrue(WarCanvas.cameraX > 0);
        // checkStageClear has to find the unit on the goal by its map position even though the
        // camera is not at 0.
        assertTrue(c.checkStageClear(3));
    }
}
