/*
 * One translated text: its key and its text in each language.
 */
package unnamed;

public class Dialog {
    public String name;
    public String[] texts;

    public Dialog(String name, String[] texts) {
        this.name = name;
        this.texts = texts;
    }
}
