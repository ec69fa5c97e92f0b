package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.DOWN;
import static unnamed.Emulator.UP;
import static unnamed.Emulator.press;

import org.junit.Test;

/** Jobs 8, 9 and 15: formula pictures, theory pages and the credits. */
public class ViewsTest {
    @Test
    public void formulaPicturesScroll() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.formulasCommand, c);
        assertEquals(3, c.screen);
        assertEquals(2, c.blockCount);
        press(c, DOWN, DOWN);
        assertEquals(20, c.cursorColumn);
        press(c, UP, UP, UP);
        assertEquals(0, c.cursorColumn);
        c.commandAction(c.backToList, c);
        assertEquals(2, c.screen);
    }

    @Test
    public void theoryPagesTurnWithUpAndDown() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.theoryCommand, c);
        assertEquals(11, c.screen);
        assertEquals(2, c.lastKey);
        press(c, DOWN);
        assertEquals(1, c.радиус);
        press(c, DOWN);
        assertEquals(0, c.радиус);
        press(c, UP);
        assertEquals(1, c.радиус);
        c.commandAction(c.backCommand2, c);
        assertEquals(2, c.screen);
    }

    @Test
    public void creditsScrollAndOkReturns() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.aboutCommand, c);
        assertEquals(10, c.screen);
        press(c, DOWN);
        assertEquals(10, c.aboutPos);
        press(c, UP, UP);
        assertEquals(0, c.aboutPos);
        c.commandAction(c.okAltCommand, c);
        assertEquals(1, c.screen);
    }
}
