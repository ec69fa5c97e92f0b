/*
 * Lets a test read the text of a screen without a display: paint runs into a Graphics that keeps
 * only the drawString texts, in the order drawn.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A Graphics that keeps the strings the canvas draws and draws nothing else. */
final class Recorder extends Graphics {
    final Vector strings = new Vector();

    static Vector paint(CalcCanvas c) {
        Recorder g = new Recorder();
        c.paint(g);
        return g.strings;
    }

    public void drawString(String text, int x, int y, int anchor) { strings.addElement(text); }
    /**
     * The default font is returned because setFont keeps none; every other drawing call does
     * nothing.
     */
    public Font getFont() { return Font.getDefaultFont(); }
    public void setFont(Font font) {}
    public void fillRect(int x, int y, int width, int height) {}
    public void drawRect(int x, int y, int width, int height) {}
    public void drawLine(int x1, int y1, int x2, int y2) {}
    public void drawImage(Image image, int x, int y, int anchor) {}
}
