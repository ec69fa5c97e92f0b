/*
 * Fills fields of a shape on screen 2, solves with select or the calc command and checks the
 * results as the texts the fields hold. Also covered: the computed flag, passes through inverse
 * formulas, the error for a negative result and six-decimal rounding with carry. A loop solves
 * each listed shape once, and the two clear commands are compared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.SELECT;
import static unnamed.Emulator.enter;
import static unnamed.Emulator.field;
import static unnamed.Emulator.press;

import org.junit.Test;

/** Solving a shape and clearing it; the solver's rules and its rounding. */
public class SolveTest {
    @Test
    public void selectFillsTheFieldsTheFormulasReach() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        enter(c, "радиус", "2");
        // Select on screen 2 solves, as the calc command does.
        press(c, SELECT);
        // r = 2 gives S = π·2² and O = 2π·2, both 12.566371 after rounding; d = 2·2 is written as
        // 4.0.
        assertEquals("12.566371", c.calculations[field(c, "S")].value);
        assertEquals("12.566371", c.calculations[field(c, "O")].value);
        assertEquals("4.0", c.calculations[field(c, "d")].value);
        // S was empty when solving began, so it is flagged computed; the given radius is not.
        assertTrue(c.calculations[field(c, "S")].computed);
        assertFalse(c.calculations[field(c, "радиус")].computed);
    }

    @Test
    public void inverseFormulasFillTheRestOverSeveralPasses() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        // From S alone an inverse formula gives r = 2, and d and O follow from r.
        enter(c, "S", "12.566371");
        c.commandAction(c.calcCommand, c);
        assertEquals(2.0, Emulator.value(c, "радиус"), 1e-6);
        assertEquals(4.0, Emulator.value(c, "d"), 1e-6);
        assertEquals(12.566371, Emulator.value(c, "O"), 1e-6);
    }

    @Test
    public void aNegativeResultIsBadDataAndClearsTheResults() throws Exception {
        CalcCanvas c = Emulator.open("obdelnik");
        enter(c, "O", "4");
        enter(c, "b", "3");
        c.commandAction(c.calcCommand, c);
        // O = 4 and b = 3 give a = 4 / 2 − 3 = −1; the negative result sets error and empties the
        // computed fields, while the given O is kept.
        assertTrue(c.error);
        assertEquals("", c.calculations[field(c, "a")].value);
        assertEquals("", c.calculations[field(c, "S")].value);
        assertEquals("4", c.calculations[field(c, "O")].value);
        assertTrue(Recorder.paint(c).contains("Nespravne udaje"));
    }

    @Test
    public void everyShapeSolvesWithoutAFault() throws Exception {
        CalcCanvas c = Emulator.shapes();
        // Each shape gets 2 and 1 in its first two fields and is solved; the test passes if
        // nothing throws.
        for (int i = 0; i < c.formulaCount; i++) {
            String key = c.formulas[c.order[i]].name;
            Emulator.open(key);
            enter(c, c.calculations[0].name, "2");
            enter(c, c.calculations[1].name, "1");
            c.commandAction(c.calcCommand, c);
            c.commandAction(c.backCommand, c);
        }
    }

    @Test
    public void aKitesSidesAndAnglesFollowItsTwoIsoscelesTriangles() throws Exception {
        CalcCanvas c = Emulator.open("deltoid");
        enter(c, "b", "5");
        enter(c, "betas", "60");
        enter(c, "gamas", "90");
        c.commandAction(c.calcCommand, c);
        // Split along e, the kite is two isosceles triangles: b, b with 90° between gives e = 5√2,
        // and a, a with 60° is equilateral, so a = e = 5√2.
        assertEquals(5 * Math.sqrt(2), Emulator.value(c, "a"), 1e-5);
        c.commandAction(c.deleteAllCommand, c);
        enter(c, "e", "6");
        enter(c, "a", "5");
        enter(c, "b", "4.242641");
        c.commandAction(c.calcCommand, c);
        assertFalse(c.error);
        // With e = 6 each angle is twice asin(3 / side): asin(3/5) for a = 5, and asin(3/4.242641)
        // = 45° for b, so 90°.
        assertEquals(Math.toDegrees(2 * Math.asin(0.6)), Emulator.value(c, "betas"), 1e-4);
        assertEquals(90.0, Emulator.value(c, "gamas"), 1e-4);
    }

    @Test
    public void aSquareFrustumsSidesUseTheFaceHeight() throws Exception {
        CalcCanvas c = Emulator.open("kjehlan");
        enter(c, "Sp1", "16");
        enter(c, "Sp2", "4");
        enter(c, "v", "3");
        c.commandAction(c.calcCommand, c);
        // Base sides are 4 and 2, so the face height is √(3² + 1²) = √10 and the four trapezoid
        // faces give 4 · (4 + 2) / 2 · √10 = 12√10.
        assertEquals(12 * Math.sqrt(10), Emulator.value(c, "Spl"), 1e-5);
    }

    @Test
    public void resultsAreRoundedToSixDecimalsWithCarryAndNoTrailingZeros() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        enter(c, "радиус", "1.99999996");
        c.commandAction(c.calcCommand, c);
        // The given radius is rounded too: 1.99999996 carries up to 2.
        assertEquals("2", c.calculations[field(c, "радиус")].value);
        // S comes from the unrounded radius, π·1.99999996² ≈ 12.5663701, which rounds to 12.566370
        // and drops its trailing zero.
        assertEquals("12.56637", c.calculations[field(c, "S")].value);
        c = Emulator.open("obdelnik");
        enter(c, "a", "12345.6789");
        enter(c, "b", "1000");
        c.commandAction(c.calcCommand, c);
        // 12345.6789 × 1000 = 12345678.9, kept to its decimal through the rounding.
        assertEquals(12345678.9, Emulator.value(c, "S"), 1e-6);
    }

    @Test
    public void clearingEmptiesTheResultsOrEveryField() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        enter(c, "радиус", "2");
        c.commandAction(c.calcCommand, c);
        // Clearing results empties only the computed fields; clearing all empties each field.
        c.commandAction(c.deleteCalcCommand, c);
        assertEquals("2", c.calculations[field(c, "радиус")].value);
        assertEquals("", c.calculations[field(c, "S")].value);
        assertEquals("", c.calculations[field(c, "d")].value);
        c.commandAction(c.calcCommand, c);
        c.commandAction(c.deleteAllCommand, c);
        for (int i = 0; i < c.fieldCount; i++) assertEquals("", c.calculations[i].value);
    }
}
