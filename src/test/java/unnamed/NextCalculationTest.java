/*
 * Solves a rhombus, opens its next calculation on screen 4 and checks that the circle is opened
 * with a value carried over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A next calculation: the value is carried over and the new shape solved. */
public class NextCalculationTest {
    @Test
    public void nextCalculationFromARhombusOpensTheInscribedCircle() throws Exception {
        CalcCanvas c = Emulator.open("kosoctverec");
        Emulator.enter(c, "a", "5");
        Emulator.enter(c, "v", "4");
        c.commandAction(c.calcCommand, c);
        c.commandAction(c.nextCalcCommand, c);
        assertEquals(4, c.screen);
        c.commandAction(c.nextCalcSelectCommand, c);
        assertEquals(2, c.screen);
        assertEquals("kruh", c.formulas[c.order[c.shapeIndex]].name);
        // The inscribed circle's radius is half the rhombus height: 4 / 2 = 2.
        assertEquals(2.0, Emulator.value(c, "радиус"), 1e-9);
    }
}
