package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

/**
 * Single abstract method, so a lambda or method reference can implement it.
 */
public interface DolphinBookRemoveCallback {

    void onBookRemove(DolphinBook book);
}
