/*
 * Callback with one argument-free method, onDone, for signalling completion to the implementer.
 */
package app.callback;

public interface DoneCallback {

    void onDone();
}
