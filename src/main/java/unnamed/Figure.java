/*
 * One shape of the list on screen 1: its key, the text shown for it and whether it is a solid.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Figure {
    /**
     * Key of the shape ("kruh"): resource names and currentName() are built from it.
     */
    public String name;
    public String label;
    /**
     * true for a solid shape, false for a plane one.
     */
    public boolean solid;
    /**
     * Drawn at the left of the shape's row; null when "/" + name + ".png" is missing.
     */
    public Image icon;

    public Figure(String name, String label, boolean solid) {
        this.name = name;
        this.label = label;
        this.solid = solid;
        try {
            icon = Image.createImage("/" + name + ".png");
        } catch (IOException e) {
            icon = null;
        }
    }
}
