/*
 * One quantity of the unit converter (length, area, volume, angle).
 */
package unnamed;

public class Operation {
    /**
     * Key of the quantity, as the fields' operationName gives it.
     */
    public String name;
    public String label;

    public Operation(String name, String label, String description) {
        this.name = name;
        this.label = label;
    }
}
