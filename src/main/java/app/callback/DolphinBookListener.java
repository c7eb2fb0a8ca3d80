/*
 * Listener with one method that reports a clicked DolphinBook to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

public interface DolphinBookListener {

    void onBookClick(DolphinBook book);
}
