/*
 * One line of the about screen and its colour.
 */
package unnamed;

public class ColorLabel {
    public String text;
    public int red;
    public int green;
    public int blue;

    public ColorLabel(String text, int red, int green, int blue) {
        this.text = text;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
