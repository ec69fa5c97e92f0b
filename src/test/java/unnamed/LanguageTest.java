/*
 * Opens screen 9 and finds its header among the strings Recorder catches. It then selects a
 * language and reads the int stored as record 1 of the matikarjazyky store. Last, it leaves a
 * second visit by back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The language screen. */
public class LanguageTest {
    @Test
    public void theChosenLanguageIsStoredAndTheHeaderTranslated() throws Exception {
        CalcCanvas c = Emulator.shapes();
        c.commandAction(c.languagesCommand, c);
        assertEquals(9, c.screen);
        assertTrue(Recorder.paint(c).contains("Язык"));
        c.commandAction(c.languageSelectCommand, c);
        assertEquals(1, c.screen);
        // With false the store is not created, so the open fails unless the select command wrote
        // it.
        RecordStore store = RecordStore.openRecordStore("matikarjazyky", false);
        assertEquals(c.selectedLanguage, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
        store.closeRecordStore();
        c.commandAction(c.languagesCommand, c);
        c.commandAction(c.languageBackCommand, c);
        assertEquals(1, c.screen);
        // Leaving by back on a later visit keeps firstStart false.
        assertFalse(c.firstStart);
    }
}
