package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A held up or down key keeps moving the selection until it is released. */
public class KeyRepeatTest {
    @Test
    public void aHeldKeyRepeatsUntilReleased() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.keyPressed(Emulator.DOWN);
        Thread.sleep(1000L);
        c.keyReleased(Emulator.DOWN);
        int moved = c.shapeIndex;
        assertTrue("moved " + moved, moved > 2);
        Thread.sleep(300L);
        assertEquals(moved, c.shapeIndex);
    }
}
