/*
 * One value that a next calculation carries over: from a field of this shape to a field of the next.
 */
package unnamed;

public class Parameter {
    /**
     * Key of the field of this shape.
     */
    public String source;
    /**
     * Key of the field of the next shape.
     */
    public String target;

    public Parameter(String source, String target, String sourceLabel, String targetLabel, double offset, double factor) {
        this.source = source;
        this.target = target;
    }
}
