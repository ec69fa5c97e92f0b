/*
 * One next calculation of screen 4: the shape it opens and the fields whose values it carries over.
 */
package unnamed;

public class Button {
    /**
     * Text of the bottom bar while the row is selected.
     */
    public String description;
    /**
     * Second line of the row.
     */
    public String caption;
    /**
     * Key of the shape that is opened.
     */
    public String category;
    public Parameter[] links;

    public Button(String description, String caption, String category, Parameter[] links) {
        this.description = description;
        this.caption = caption;
        this.category = category;
        this.links = links;
    }
}
