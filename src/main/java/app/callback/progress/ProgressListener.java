package app.callback.progress;

/**
 * It has one abstract method, so it can be implemented with a lambda.
 */
public interface ProgressListener {

    void onProgressSet(int progress);
}
