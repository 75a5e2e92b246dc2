import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone for the tests: MicroEmulator runs GameMID headless in this JVM, with an in-memory
 * record store, and keys reach the screen the way the emulator hands them on.
 */
final class Phone {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static GameMID midlet;
    /** screenState values of the first canvas, in the order they were seen from the start. */
    static final List<Integer> statesSeen = new CopyOnWriteArrayList<>();
    /** When each of statesSeen was first seen, in milliseconds. */
    static final List<Long> statesSeenAt = new CopyOnWriteArrayList<>();

    private Phone() {}

    /** The running game's canvas; the first call starts the MIDlet and waits for the key prompt. */
    static synchronized WarCanvas game() {
        if (midlet == null) {
            new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "--device",
                    "org/microemu/device/default/phone176x208.xml", "GameMID"})).start();
            until(() -> MIDletBridge.getCurrentMIDlet() instanceof GameMID
                    && ((GameMID) MIDletBridge.getCurrentMIDlet()).gameCanvas != null, 20000);
            midlet = (GameMID) MIDletBridge.getCurrentMIDlet();
            WarCanvas first = midlet.gameCanvas;
            Thread watch = new Thread(() -> {
                for (int last = 99; last != 0; pause(5)) {
                    if (first.screenState != last) {
                        statesSeenAt.add(System.currentTimeMillis());
                        statesSeen.add(last = first.screenState);
                    }
                }
            });
            watch.setDaemon(true);
            watch.start();
            until(() -> first.screenState == 0, 60000);
        }
        return midlet.gameCanvas;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * A phone key held until a pass of the game loop has taken it: the emulator hands the press
     * to the canvas, which sets keyHeld, and the pass's resetKeys clears it.
     */
    static void press(int keyCode) {
        WarCanvas c = midlet.gameCanvas;
        display().keyPressed(keyCode);
        long end = System.currentTimeMillis() + 300;
        while (c.keyHeld == 0 && System.currentTimeMillis() < end) {
            pause(1);
        }
        until(() -> c.keyHeld == 0, 10000, 1);
        display().keyReleased(keyCode);
        pause(20);
    }

    static void press(char key) {
        press((int) key);
    }

    /** Game action keys (Canvas.UP, DOWN, LEFT, RIGHT, FIRE) by the phone's own key codes. */
    static void action(int... gameActions) {
        for (int gameAction : gameActions) {
            press(game().getKeyCode(gameAction));
        }
    }

    /** An arrow held until the cursor or the camera has moved one step, then let go. */
    static void step(int gameAction) {
        WarCanvas c = game();
        int code = c.getKeyCode(gameAction), x = c.cursorX, y = c.cursorY;
        int cameraX = WarCanvas.cameraX, cameraY = WarCanvas.cameraY;
        display().keyPressed(code);
        until(() -> c.cursorX != x || c.cursorY != y || WarCanvas.cameraX != cameraX
                || WarCanvas.cameraY != cameraY, 2000, 1);
        display().keyReleased(code);
        pause(200);
    }

    /** Sets screen 3, which the loop and paint leave alone, so the test can change fields safely. */
    static WarCanvas park() {
        WarCanvas c = game();
        c.screenState = 3;
        pause(300);
        return c;
    }

    /** A fresh game at the loadout screen of the stage, through the loop's own stage loading. */
    static WarCanvas loadout(int stage) {
        WarCanvas c = park();
        c.resetGame();
        c.stageNumber = stage;
        c.animFrame = 0;
        c.menuState = 3;
        c.screenState = 2;
        until(() -> c.units != null, 10000);
        c.animFrame = 96;
        until(() -> c.menuState == 4, 5000);
        return c;
    }

    /** A fresh game in play on the stage, with the default loadout confirmed. */
    static WarCanvas battle(int stage) {
        WarCanvas c = loadout(stage);
        press(SOFT_LEFT);
        action(Canvas.FIRE);
        until(() -> c.menuState == 5, 3000);
        return c;
    }

    static void until(BooleanSupplier condition, long millis) {
        until(condition, millis, 10);
    }

    static void until(BooleanSupplier condition, long millis, long poll) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out after " + millis + " ms");
            }
            pause(poll);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** From an open command box, the command on the given row (1 is the top). */
    static void command(int row) {
        for (int i = 1; i < row; i++) {
            action(Canvas.DOWN);
        }
        action(Canvas.FIRE);
    }

    /** The pause menu's row (0 is the top) picked with the left soft key's menu. */
    static void pauseMenu(int row) {
        press(SOFT_LEFT);
        for (int i = 0; i < row; i++) {
            action(Canvas.DOWN);
        }
        action(Canvas.FIRE);
    }

    /** The name form's command, handed to it as the phone's soft key hands it. */
    static void formCommand(String name) {
        NameEntryForm form = midlet.gameThread.nameForm;
        display().commandAction((Command) field(form, name), form);
        pause(200);
    }

    /** A private field of the game, read or set as the tests need it. */
    static Object field(Object owner, String name) {
        try {
            return access(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            access(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field access(Object owner, String name) throws NoSuchFieldException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
