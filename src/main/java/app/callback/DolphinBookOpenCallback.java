/*
 * Callback that receives the DolphinBook being opened.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

public interface DolphinBookOpenCallback {

    void onBookOpen(DolphinBook book);
}
