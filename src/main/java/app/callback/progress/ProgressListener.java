/*
 * Listener with one method that receives an integer progress value from its caller.
 */
package app.callback.progress;

public interface ProgressListener {

    void onProgressSet(int progress);
}
