/*
 * One colour role of screen 5: its key, its label and the palette entry it uses.
 */
package unnamed;

public class ColorSetting {
    /**
     * Key that findColor compares with ==.
     */
    public String name;
    public String label;
    /**
     * Index into colorTable.
     */
    public int colorIndex;

    public ColorSetting(String name, String label, String description, int colorIndex) {
        this.name = name;
        this.label = label;
        this.colorIndex = colorIndex;
    }
}
