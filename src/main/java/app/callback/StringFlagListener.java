package app.callback;

public interface StringFlagListener {

    void onStringFlag(String str, boolean enabled);
}
