/*
 * Runs the game from launch through states -3, -2 and -1 to the key prompt (state 0), checks the
 * state order, splash time and loaded images, then presses a key and expects the main menu.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1)
class StartupTest {

    @Test
    void titleSplashAndLoadingLeadToTheKeyPromptAndAnyKeyToTheMainMenu() {
        WarCanvas c = Phone.game();
        Phone.until(() -> Phone.statesSeen.contains(0), 1000);
        assertEquals(Arrays.asList(-3, -2, -1, 0), Phone.statesSeen);
        // Index 1 is entry to -2, index 2 entry to -1, so this is the splash time.
        long splash = Phone.statesSeenAt.get(2) - Phone.statesSeenAt.get(1);
        // 41 passes of 200 ms make 8200 ms, hence the 8000 ms floor.
        assertTrue(splash >= 8000, "41 passes of at least 200 ms each, not " + splash + " ms");
        for (String image : new String[] {"frontImage", "actorsImage", "gameOverImage"}) {
            assertNotNull(Phone.field(c, image), image + " loaded on the loading screen");
        }
        assertEquals(c, Phone.current());

        Phone.press('0');
        assertEquals(1, c.screenState);
        // Leaving the prompt releases the front image.
        assertNull(Phone.field(c, "frontImage"));
    }
}
