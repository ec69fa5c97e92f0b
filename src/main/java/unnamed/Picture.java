/*
 * One formula picture of screen 3.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Picture {
    public Image image;
    public int height;

    public Picture(Image image) {
        this.image = image;
        // The height is read once, here, so image must not be null.
        height = image.getHeight();
    }
}
