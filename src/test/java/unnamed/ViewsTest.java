package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.DOWN;
import static unnamed.Emulator.UP;
import static unnamed.Emulator.press;

import org.junit.Test;

/** Formula pictures, theory pages and the credits. */
public class ViewsTest {
    /**
     * Covers the formula pictures, the theory pages and the credits screen. Each view is opened by
     * its command and moved with UP and DOWN, and its back or OK command returns to the screen it
     * was opened from.
     */
    @Test
    public void formulaPicturesScroll() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.formulasCommand, c);
        assertEquals(3, c.screen);
        assertEquals(2, c.pictureCount);
        press(c, DOWN, DOWN);
        // Two DOWN presses give 20, so each press scrolls 10.
        assertEquals(20, c.pictureScroll);
        press(c, UP, UP, UP);
        // Three UP presses from 20 stop at 0 rather than going to -10, so the scroll cannot go
        // below zero.
        assertEquals(0, c.pictureScroll);
        c.commandAction(c.formulasBackCommand, c);
        assertEquals(2, c.screen);
    }

    @Test
    public void theoryPagesTurnWithUpAndDown() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.theoryCommand, c);
        assertEquals(11, c.screen);
        assertEquals(2, c.theoryCount);
        press(c, DOWN);
        assertEquals(1, c.theoryIndex);
        press(c, DOWN);
        // With two pages, DOWN from index 1 wraps around to 0.
        assertEquals(0, c.theoryIndex);
        press(c, UP);
        // UP from index 0 wraps around to the last page, 1.
        assertEquals(1, c.theoryIndex);
        c.commandAction(c.theoryBackCommand, c);
        assertEquals(2, c.screen);
    }

    @Test
    public void creditsScrollAndOkReturns() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.aboutCommand, c);
        assertEquals(10, c.screen);
        press(c, DOWN);
        // One DOWN press scrolls the credits by 10.
        assertEquals(10, c.aboutScroll);
        press(c, UP, UP);
        // Two UP presses from 10 stop at 0.
        assertEquals(0, c.aboutScroll);
        c.commandAction(c.aboutOkCommand, c);
        assertEquals(1, c.screen);
    }
}
