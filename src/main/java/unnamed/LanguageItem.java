/*
 * One language of screen 9: its column in the texts of the translations and its name.
 */
package unnamed;

public class LanguageItem {
    public int index;
    public String name;

    public LanguageItem(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
