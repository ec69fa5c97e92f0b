/*
 * Links one field to another through screen 12, then solves and checks the values read and written
 * through the link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.enter;
import static unnamed.Emulator.field;

import org.junit.Test;

/** A field that follows another one, and how the solver reads and writes through the link. */
public class LinkTest {
    @Test
    public void aLinkedFieldFollowsItsSourceWhenSolving() throws Exception {
        CalcCanvas c = Emulator.open("obdelnik");
        Emulator.link(c, "b", "a", "3", "2");
        assertEquals(field(c, "a"), c.calculations[field(c, "b")].parent);
        assertTrue(Recorder.paint(c).contains("=2*a+3"));
        enter(c, "a", "5");
        c.commandAction(c.calcCommand, c);
        // b follows a as 2 * 5 + 3 = 13, so S = 5 * 13 = 65 and O = 2 * (5 + 13) = 36.
        assertEquals(65.0, Emulator.value(c, "S"), 1e-9);
        assertEquals(36.0, Emulator.value(c, "O"), 1e-9);
    }

    @Test
    public void aValueSolvedForALinkedFieldIsWrittenBackToItsSource() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        Emulator.link(c, "радиус", "d", "", "0.5");
        enter(c, "S", "12.566371");
        c.commandAction(c.calcCommand, c);
        // S = 12.566371 gives a radius of 2; through the 0.5 link it is written to d as 4, and the
        // linked field itself stays empty.
        assertEquals(4.0, Emulator.value(c, "d"), 1e-6);
        assertEquals("", c.calculations[field(c, "радиус")].value);
    }
}
