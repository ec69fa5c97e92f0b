/*
 * Empties the field being edited when delete is held: started by editInput on the first delete of
 * a press, it waits about a second and, unless keyReleased has set released by then, makes the next
 * editInput return "".
 */
package unnamed;

public class Engine implements Runnable {
    public CalcCanvas canvas;
    /**
     * Set by keyReleased when the delete key is let go.
     */
    public boolean released;

    public Engine(CalcCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {}
        if (!released) {
            canvas.clearInput = true;
            canvas.keyPressed(-8);
        }
    }
}
