/*
 * One field of a shape on screen 2: its key, label, description, quantity and value.
 */
package unnamed;

public class Calculation {
    /**
     * Key that the formulas of the solver read and write the field by.
     */
    public String name;
    public String label;
    public String description;
    /**
     * Key of the quantity (length, area, volume, angle) that the unit converter opens on.
     */
    public String operationName;
    /**
     * Text of the value; an empty field holds the "" literal.
     */
    public String value = "";
    /**
     * The field was empty when solving started, so its value is a result.
     */
    public boolean computed;
    /**
     * Solving changed a value that was given.
     */
    public boolean overwritten;
    /**
     * Index of the field this one follows as factor * other + offset, -1 for none.
     */
    public int parent = -1;
    public double factor = 1.0;
    public double offset = 0.0;

    public Calculation(String name, String label, String description, String operationName) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.operationName = operationName;
    }
}
