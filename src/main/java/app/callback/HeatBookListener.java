/*
 * Listener with one method that reports a clicked HeatBook to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

public interface HeatBookListener {

    void onHeatBookClick(HeatBook book);
}
