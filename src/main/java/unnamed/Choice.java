/*
 * One unit of the unit converter: a value in it is offset + factor * the value in the base unit.
 */
package unnamed;

public class Choice {
    public String label;
    public String description;
    /**
     * true for the base unit of the quantity.
     */
    public boolean base;
    public double offset;
    public double factor;

    public Choice(String name, String label, String description, boolean base, double offset, double factor) {
        this.label = label;
        this.description = description;
        this.base = base;
        this.offset = offset;
        this.factor = factor;
    }
}
