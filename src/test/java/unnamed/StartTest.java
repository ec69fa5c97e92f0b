/*
 * Drives a fresh emulator start through the first-run sequence: screen 9 with firstStart set, then
 * screen 10 after the language choice, then screen 1 after confirming with aboutOkCommand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartShowsLanguageThenAboutThenShapes() throws Exception {
        CalcCanvas canvas = Emulator.start();
        assertEquals(9, canvas.screen);
        assertTrue(canvas.firstStart);
        canvas.commandAction(canvas.languageSelectCommand, canvas);
        assertEquals(10, canvas.screen);
        canvas.commandAction(canvas.aboutOkCommand, canvas);
        assertEquals(1, canvas.screen);
    }
}
