/*
 * Browses screen 1 with keys: up and down wrap, # jumps between the ends, and digit keys set a
 * first-letter filter that key 1 clears. The test relies on a 31-row list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.DOWN;
import static unnamed.Emulator.SELECT;
import static unnamed.Emulator.UP;
import static unnamed.Emulator.press;

import org.junit.Test;

/** Browsing the list of shapes on screen 1. */
public class ShapesTest {
    @Test
    public void upAndDownWrapHashJumpsAndSelectOpensTheShape() throws Exception {
        CalcCanvas c = Emulator.shapes();
        // Key 1 clears any letter filter left by another test on the shared canvas, so up and down
        // reach every row.
        press(c, CalcCanvas.KEY_NUM1);
        while (c.shapeIndex != 0) press(c, DOWN);
        press(c, UP);
        // Up from the first row wraps to the last, index 30.
        assertEquals(30, c.shapeIndex);
        press(c, DOWN);
        assertEquals(0, c.shapeIndex);
        // # jumps from the first row to the last and back.
        press(c, CalcCanvas.KEY_POUND);
        assertEquals(30, c.shapeIndex);
        press(c, CalcCanvas.KEY_POUND);
        assertEquals(0, c.shapeIndex);
        press(c, DOWN, SELECT);
        assertEquals(2, c.screen);
        assertEquals("vysec", c.formulas[c.order[c.shapeIndex]].name);
    }

    @Test
    public void theLetterFilterFollowsTheFirstLetterAndKeyOneClearsIt() throws Exception {
        CalcCanvas c = Emulator.shapes();
        while (c.shapeIndex != 0) press(c, DOWN);
        // 5 gives j, a second 5 gives k: up and down then skip to the shapes of that letter
        press(c, CalcCanvas.KEY_NUM5, DOWN);
        assertEquals("jehlan", c.formulas[c.order[c.shapeIndex]].name);
        press(c, CalcCanvas.KEY_NUM5, DOWN);
        assertEquals("kjehlan", c.formulas[c.order[c.shapeIndex]].name);
        press(c, UP);
        // Up stays among the k shapes, landing on kvadr.
        assertEquals("kvadr", c.formulas[c.order[c.shapeIndex]].name);
        // no shape starts with w: the selection stays
        press(c, CalcCanvas.KEY_NUM9, DOWN);
        // The selection stays on kvadr, row 19.
        assertEquals(19, c.shapeIndex);
        press(c, CalcCanvas.KEY_NUM1, DOWN);
        // Key 1 resets the filter to '0', so down moves plainly one row, to 20.
        assertEquals('0', c.letterFilter);
        assertEquals(20, c.shapeIndex);
    }
}
