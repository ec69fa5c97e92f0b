/*
 * Tests the unit converter (screen 7) in three ways: opened from a field, where it takes that
 * field's value and pastes the result back; opened from screen 1, converting between two non-base
 * units; and opened on a volume field, where it picks the volume operation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.DOWN;
import static unnamed.Emulator.LEFT;
import static unnamed.Emulator.RIGHT;
import static unnamed.Emulator.enter;
import static unnamed.Emulator.field;
import static unnamed.Emulator.press;
import static unnamed.Emulator.type;

import org.junit.Test;

/** The unit converter. */
public class UnitsTest {
    @Test
    public void openedOnAFieldItConvertsItsValueAndPastesTheResult() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        enter(c, "радиус", "2");
        c.commandAction(c.unitsCommand, c);
        assertEquals(7, c.screen);
        // Opening the converter from a field preselects the "dlzka" operation and copies the
        // field's text "2" into inputText.
        assertEquals("dlzka", c.operations[c.operationIndex].name);
        assertEquals("2", c.inputText);
        // from m (row 2) to mm (row 4)
        press(c, DOWN, DOWN, LEFT, LEFT, LEFT);
        assertEquals("mm", c.choices[c.targetUnitIndex].label);
        // 2 m is 2 × 1000 = 2000 mm; outputText is parsed to a double so the check allows a small
        // tolerance.
        assertEquals(2000.0, Double.parseDouble(c.outputText), 1e-9);
        // Pasting writes the result into the field and returns to screen 2.
        c.commandAction(c.pasteCommand, c);
        assertEquals(2, c.screen);
        assertEquals(2000.0, Emulator.value(c, "радиус"), 1e-9);
    }

    @Test
    public void aValueIsConvertedBetweenTwoUnitsThatAreNotTheBase() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.unitsCommand, c);
        // One RIGHT step from the operation the converter opens on reaches the "Площадь"
        // operation.
        press(c, RIGHT);
        assertEquals("Площадь", c.operations[c.operationIndex].label);
        press(c, DOWN);
        type(c, "3");
        // After typing 3, these presses set ha as the source unit and ar as the target unit.
        press(c, DOWN, RIGHT, RIGHT, DOWN, DOWN, RIGHT);
        assertEquals("ha", c.choices[c.sourceUnitIndex].label);
        assertEquals("ar", c.choices[c.targetUnitIndex].label);
        // 3 ha is 3 × 100 = 300 ar, since 1 ha = 100 ar.
        assertEquals(300.0, Double.parseDouble(c.outputText), 1e-9);
        c.commandAction(c.unitsBackCommand, c);
        // Leaving the converter returns to screen 1, where it was opened.
        assertEquals(1, c.screen);
    }

    @Test
    public void theUnitConverterOnAVolumeFieldOpensOnVolume() throws Exception {
        CalcCanvas c = Emulator.open("krychle");
        // Selecting field "V" first makes the converter open on the volume operation, with m3 as
        // the source unit.
        Emulator.select(c, "V");
        c.commandAction(c.unitsCommand, c);
        assertEquals(7, c.screen);
        assertEquals("Объем", c.operations[c.operationIndex].label);
        assertEquals("m3", c.choices[c.sourceUnitIndex].label);
        assertEquals(9, c.unitCount);
    }
}
