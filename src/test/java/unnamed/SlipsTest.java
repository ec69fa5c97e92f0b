package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The three slips of issue 3, each as a user meets it. */
public class SlipsTest {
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
        assertEquals(2.0, Emulator.value(c, "радиус"), 1e-9);
    }

    @Test
    public void aSavedCalculationWithEmptyFieldsSolvesAsAFreshOne() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.setCommand, c);
        c.commandAction(c.openCommand, c);
        assertEquals(13, c.screen);
        c.commandAction(c.openOkCommand, c);
        assertEquals(2, c.screen);
        Emulator.enter(c, "радиус", "2");
        c.commandAction(c.calcCommand, c);
        assertEquals(4 * Math.PI, Emulator.value(c, "S"), 1e-5);
    }

    @Test
    public void theUnitConverterOnAVolumeFieldOpensOnVolume() throws Exception {
        CalcCanvas c = Emulator.open("krychle");
        Emulator.select(c, "V");
        c.commandAction(c.unitsCommand, c);
        assertEquals(7, c.screen);
        assertEquals("Объем", c.operations[c.operationIndex].label);
        assertEquals("m3", c.choices[c.sourceUnitIndex].label);
        assertEquals(9, c.unitCount);
    }
}
