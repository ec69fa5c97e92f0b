/*
 * Walks the colour screen through its commands and checks palette indexes at each step. An index
 * changed and then stored by colorsSetCommand outlasts a later visit. On that visit,
 * colorsOriginalCommand puts back the defaults 117 and 0 only until colorsBackCommand drops them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.DOWN;
import static unnamed.Emulator.LEFT;
import static unnamed.Emulator.RIGHT;
import static unnamed.Emulator.SELECT;
import static unnamed.Emulator.press;

import org.junit.Test;

/** The colours, changed, stored, restored and dropped. */
public class ColoursTest {
    @Test
    public void coloursAreChangedStoredRestoredAndDropped() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.colorsCommand, c);
        assertEquals(5, c.screen);
        assertEquals(8, c.colorCount);
        press(c, RIGHT);
        assertEquals(118, c.colorSettings[0].colorIndex);
        // the text colour, 0, wraps left to the last of the 125; the grid moves it 10 on
        press(c, DOWN, LEFT);
        assertEquals(124, c.colorSettings[1].colorIndex);
        press(c, SELECT);
        assertEquals(8, c.screen);
        press(c, DOWN);
        c.commandAction(c.gridSelectCommand, c);
        assertEquals(5, c.screen);
        assertEquals(0, c.colorSettings[1].colorIndex);
        // Two lefts from 0 wrap to 124 and then to 123, the index expected after the stored
        // settings come back.
        press(c, LEFT, LEFT);
        c.commandAction(c.colorsSetCommand, c);
        assertEquals(1, c.screen);
        c.commandAction(c.colorsCommand, c);
        c.commandAction(c.colorsOriginalCommand, c);
        assertEquals(117, c.colorSettings[0].colorIndex);
        assertEquals(0, c.colorSettings[1].colorIndex);
        // Leaving with back drops the defaults shown, so the stored 118 and 123 return.
        c.commandAction(c.colorsBackCommand, c);
        assertEquals(1, c.screen);
        assertEquals(118, c.colorSettings[0].colorIndex);
        assertEquals(123, c.colorSettings[1].colorIndex);
    }
}
