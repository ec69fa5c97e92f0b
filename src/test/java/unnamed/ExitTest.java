/*
 * Leaves the shapes list with the exit command and checks that the emulator no longer reports this
 * MIDlet as current.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Выход ends the MIDlet. */
public class ExitTest {
    @Test
    public void exitEndsTheMidlet() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.exitCommand, c);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Matikar.MainCl);
    }
}
