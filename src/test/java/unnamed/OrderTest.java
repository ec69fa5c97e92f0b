/*
 * Moves a shape on screen 6, stores the order and checks that screen 1 follows it. A later visit
 * puts back the original order, and back drops it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.RIGHT;
import static unnamed.Emulator.press;

import org.junit.Test;

/** The order of the shapes, stored and followed by screen 1. */
public class OrderTest {
    @Test
    public void aMovedShapeIsStoredAndTheListFollowsIt() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.listCommand, c);
        assertEquals(6, c.screen);
        // RIGHT moves the first shape one place on, to index 1, swapping kruh and vysec.
        press(c, RIGHT);
        assertEquals(1, c.orderIndex);
        c.commandAction(c.listSetCommand, c);
        assertEquals(1, c.screen);
        assertEquals("vysec", c.formulas[c.order[0]].name);
        assertEquals("kruh", c.formulas[c.order[1]].name);
        c.commandAction(c.listCommand, c);
        // The original order shows only on screen 6; back drops it, so the stored swap stays.
        c.commandAction(c.listOriginalCommand, c);
        assertEquals(0, c.order[0]);
        c.commandAction(c.listBackCommand, c);
        assertEquals(1, c.screen);
        assertEquals(1, c.order[0]);
        assertEquals(0, c.order[1]);
    }
}
