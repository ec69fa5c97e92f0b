package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, in this JVM, and hands out its canvas once
 * the loading is done.
 */
final class Emulator {
    private Emulator() {}

    static CalcCanvas start() throws InterruptedException {
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Matikar.MainCl"});
            }
        });
        host.setDaemon(true);
        host.start();
        long end = System.currentTimeMillis() + 30000L;
        CalcCanvas canvas = null;
        while (canvas == null || !canvas.loadingDone) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet did not start");
            Thread.sleep(20L);
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null && MIDletBridge.getMIDletAccess(midlet).getDisplayAccess() != null) {
                Displayable current = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
                if (current instanceof CalcCanvas) canvas = (CalcCanvas) current;
            }
        }
        return canvas;
    }
}
