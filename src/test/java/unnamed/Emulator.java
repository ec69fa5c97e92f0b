package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, once in this JVM, and drives its canvas with
 * keys as a user does.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, DELETE = -8;

    private static CalcCanvas canvas;

    private Emulator() {}

    /** The canvas once the loading is done; the MIDlet is started on the first call. */
    static CalcCanvas start() throws InterruptedException {
        if (canvas != null) return canvas;
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Matikar.MainCl"});
            }
        });
        host.setDaemon(true);
        host.start();
        long end = System.currentTimeMillis() + 30000L;
        CalcCanvas current = null;
        while (current == null || !current.loadingDone) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet did not start");
            Thread.sleep(20L);
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null && MIDletBridge.getMIDletAccess(midlet).getDisplayAccess() != null) {
                Displayable shown = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
                if (shown instanceof CalcCanvas) current = (CalcCanvas) shown;
            }
        }
        canvas = current;
        return canvas;
    }

    /** The canvas on the list of shapes (screen 1), past the first start's language and about screens. */
    static CalcCanvas shapes() throws InterruptedException {
        CalcCanvas c = start();
        for (int i = 0; i < 5 && c.screen != 1; i++) c.commandAction(leave(c), c);
        assertEquals(1, c.screen);
        return c;
    }

    /** The command that leaves the screen shown, towards screen 1. */
    private static javax.microedition.lcdui.Command leave(CalcCanvas c) {
        switch (c.screen) {
            case 2: return c.backCommand;
            case 3: return c.formulasBackCommand;
            case 4: return c.nextCalcBackCommand;
            case 5: return c.colorsBackCommand;
            case 6: return c.listBackCommand;
            case 7: return c.unitsBackCommand;
            case 8: return c.gridBackCommand;
            case 9: return c.firstStart ? c.languageSelectCommand : c.languageBackCommand;
            case 10: return c.aboutOkCommand;
            case 11: return c.theoryBackCommand;
            case 12: return c.linkBackCommand;
            default: return c.openBackCommand;
        }
    }

    /** Presses and releases each key. */
    static void press(CalcCanvas c, int... keys) {
        for (int i = 0; i < keys.length; i++) {
            c.keyPressed(keys[i]);
            c.keyReleased(keys[i]);
        }
    }

    /** Types digits, '.' as the star key. */
    static void type(CalcCanvas c, String text) {
        for (int i = 0; i < text.length(); i++) press(c, text.charAt(i) == '.' ? CalcCanvas.KEY_STAR : text.charAt(i));
    }

    /** Opens the shape of the given key on screen 2 from screen 1, with the down key and select. */
    static CalcCanvas open(String key) throws InterruptedException {
        CalcCanvas c = shapes();
        for (int i = 0; i < c.formulaCount && !c.formulas[c.order[c.shapeIndex]].name.equals(key); i++) press(c, DOWN);
        press(c, SELECT);
        assertEquals(key, c.formulas[c.order[c.shapeIndex]].name);
        assertEquals(2, c.screen);
        return c;
    }

    /** Index of the field of that key on screen 2. */
    static int field(CalcCanvas c, String name) {
        for (int i = 0; i < c.fieldCount; i++) if (c.calculations[i].name.equals(name)) return i;
        throw new AssertionError("no field " + name);
    }

    /** Selects the field with the up and down keys. */
    static void select(CalcCanvas c, String name) {
        int target = field(c, name);
        while (c.fieldIndex > target) press(c, UP);
        while (c.fieldIndex < target) press(c, DOWN);
    }

    /** Selects the field and types the value into it. */
    static void enter(CalcCanvas c, String name, String value) {
        select(c, name);
        type(c, value);
    }

    /** Links the field to the source field as factor * source + addend, through screen 12. */
    static void link(CalcCanvas c, String name, String source, String addend, String factor) {
        select(c, name);
        c.commandAction(c.equalityCommand, c);
        assertEquals(12, c.screen);
        // row 0 is "none", row i + 1 the field i
        while (c.linkIndex < field(c, source) + 1) press(c, DOWN);
        press(c, SELECT);
        while (c.linkIndex < c.linkCount) press(c, DOWN);
        type(c, addend);
        press(c, DOWN);
        type(c, factor);
        c.commandAction(c.linkOkCommand, c);
        assertEquals(2, c.screen);
    }

    static double value(CalcCanvas c, String name) {
        return Double.parseDouble(c.calculations[field(c, name)].value);
    }
}
