/*
 * Wraps a BlurTask so an Executor can run its execute method.
 */
package app.dolphin.reader.ui.blur;

public class BlurRunnable implements Runnable {
    public final BlurTask task;

    public BlurRunnable(BlurTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
