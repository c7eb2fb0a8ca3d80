package app.callback;

/**
 * A lambda can implement this, since onStringFlag is the only method.
 */
public interface StringFlagListener {

    void onStringFlag(String str, boolean enabled);
}
