/*
 * Listener receiving a keyword string paired with an enabled flag from its caller.
 */
package app.callback;

public interface StringFlagListener {

    void onStringFlag(String keyword, boolean enabled);
}
