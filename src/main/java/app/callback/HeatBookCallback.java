/*
 * Callback interface with one method that delivers a HeatBook value to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

public interface HeatBookCallback {

    void onHeatBook(HeatBook value);
}
