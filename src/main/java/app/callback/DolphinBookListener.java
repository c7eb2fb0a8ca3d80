package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface DolphinBookListener {

    void onBookUpdate(DolphinBook dolphinBook);
}
