/*
 * One saved calculation of screen 13: the shape and the date it was saved.
 */
package unnamed;

public class Result {
    public String title;
    public String detail;

    public Result(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}
