/*
 * Repeats an up or down key while it is held: started by keyPressed, it waits about half a second,
 * then presses the key again about every 0.1 s until keyReleased sets released.
 */
package unnamed;

public class KeyRepeater implements Runnable {
    public CalcCanvas canvas;
    public int key;
    /**
     * Set by keyReleased when the key is let go.
     */
    public boolean released;

    public KeyRepeater(CalcCanvas canvas, int key) {
        this.canvas = canvas;
        this.key = key;
    }

    public void run() {
        try {
            Thread.sleep(500L);
            while (!released) {
                canvas.keyPressed(key);
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {}
    }
}
