/*
 * Checks the editing rules of a field on screen 2 through key presses: delete held and released,
 * the star key as a point, and the length limit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.DELETE;
import static unnamed.Emulator.LEFT;
import static unnamed.Emulator.enter;
import static unnamed.Emulator.field;
import static unnamed.Emulator.press;
import static unnamed.Emulator.type;

import org.junit.Test;

/** Holding delete, and the rules of editing a field. */
public class EditTest {
    @Test
    public void holdingDeleteEmptiesTheField() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        enter(c, "радиус", "123");
        c.keyPressed(DELETE);
        assertEquals("12", c.calculations[field(c, "радиус")].value);
        // Longer than the Engine's one-second wait, so the field is emptied while the key is still
        // down.
        Thread.sleep(1600L);
        assertEquals("", c.calculations[field(c, "радиус")].value);
        // Released only after the check; releasing sooner sets released and the Engine leaves the
        // value alone.
        c.keyReleased(DELETE);
    }

    @Test
    public void typingStopsAtFifteenCharactersTakesOnePointAndDeletesTheLast() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        // The second point is ignored, so 1.2.3 becomes 1.23.
        enter(c, "радиус", "1.2.3");
        assertEquals("1.23", c.calculations[0].value);
        press(c, DELETE);
        assertEquals("1.2", c.calculations[0].value);
        press(c, LEFT);
        assertEquals("1.", c.calculations[0].value);
        // "1." plus 13 digits makes 15 characters, so the last 4 digits are dropped.
        type(c, "45678901234567890");
        assertEquals("1.4567890123456", c.calculations[0].value);
    }
}
