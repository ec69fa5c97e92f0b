/*
 * Saves calculations into the history, lists them on screen 13, opens them onto screen 2 and
 * deletes them. The MIDlet is shared by every test in the JVM, so each test first deletes the
 * history or picks its own row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.enter;
import static unnamed.Emulator.field;

import org.junit.Test;

/** Saving calculations, listing, opening and deleting them. */
public class SaveTest {
    @Test
    public void aSavedCalculationIsListedOpenedAndDeleted() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.openCommand, c);
        // The history is emptied first, so the count below holds only this save.
        c.commandAction(c.deleteCommand, c);
        enter(c, "радиус", "2");
        c.commandAction(c.calcCommand, c);
        c.commandAction(c.setCommand, c);
        c.commandAction(c.deleteAllCommand, c);
        c.commandAction(c.openCommand, c);
        assertEquals(13, c.screen);
        assertEquals(1, c.historyCount);
        assertEquals("Круг", c.history[0].title);
        // The detail is the save date as day.month.year, two spaces, then hour:minute.
        assertTrue(c.history[0].detail, c.history[0].detail.matches("\\d+\\.\\d+\\.\\d{4}  \\d+:\\d+"));
        c.commandAction(c.openOkCommand, c);
        assertEquals(2, c.screen);
        // The fields were emptied before the list was opened, so S comes back from the stored
        // record.
        assertEquals("12.566371", c.calculations[field(c, "S")].value);
        c.commandAction(c.openCommand, c);
        c.commandAction(c.deleteCommand, c);
        assertEquals(2, c.screen);
        c.commandAction(c.openCommand, c);
        assertEquals(0, c.historyCount);
    }

    @Test
    public void anOpenedCalculationKeepsItsLinksAndWhatWasGiven() throws Exception {
        CalcCanvas c = Emulator.open("obdelnik");
        Emulator.link(c, "b", "a", "3", "2");
        enter(c, "a", "5");
        c.commandAction(c.calcCommand, c);
        c.commandAction(c.setCommand, c);
        c.commandAction(c.backCommand, c);
        Emulator.open("kruh");
        c.commandAction(c.openCommand, c);
        while (c.historyIndex < c.historyCount - 1) Emulator.press(c, Emulator.DOWN);
        c.commandAction(c.openOkCommand, c);
        assertEquals("obdelnik", c.formulas[c.order[c.shapeIndex]].name);
        Calculation b = c.calculations[field(c, "b")];
        assertEquals(field(c, "a"), b.parent);
        assertEquals(2.0, b.factor, 0.0);
        assertEquals(3.0, b.offset, 0.0);
        // The computed flag is kept with the record, so clearing results below empties S but keeps
        // the given a.
        assertTrue(c.calculations[field(c, "S")].computed);
        c.commandAction(c.deleteCalcCommand, c);
        assertEquals("5", c.calculations[field(c, "a")].value);
        assertEquals("", c.calculations[field(c, "S")].value);
    }

    @Test
    public void aSavedCalculationWithEmptyFieldsSolvesAsAFreshOne() throws Exception {
        CalcCanvas c = Emulator.open("kruh");
        c.commandAction(c.openCommand, c);
        c.commandAction(c.deleteCommand, c);
        // Every field is empty when saved, and the history was just emptied, so the list holds
        // this entry only.
        c.commandAction(c.setCommand, c);
        c.commandAction(c.openCommand, c);
        assertEquals(13, c.screen);
        c.commandAction(c.openOkCommand, c);
        assertEquals(2, c.screen);
        Emulator.enter(c, "радиус", "2");
        c.commandAction(c.calcCommand, c);
        // A radius of 2 gives S = 4π ≈ 12.566371, as on a freshly opened shape.
        assertEquals(4 * Math.PI, Emulator.value(c, "S"), 1e-5);
    }
}
