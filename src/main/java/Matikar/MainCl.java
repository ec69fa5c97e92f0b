/*
 * The MIDlet: shows the calculator's canvas and runs its loading.
 */
package Matikar;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CalcCanvas;

/**
 * Entry point of the calculator; the platform calls startApp again after each pause.
 */
public class MainCl extends MIDlet {
    public CalcCanvas canvas;

    protected void startApp() {
        // Only the first start builds the canvas, shows it and starts its thread, so a resume
        // keeps the screen and state as they were.
        if (canvas == null) {
            canvas = new CalcCanvas(this, Display.getDisplay(this));
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {}

    public void exit() {
        // destroyApp does nothing here, so notifyDestroyed alone ends the MIDlet.
        destroyApp(true);
        notifyDestroyed();
    }
}
