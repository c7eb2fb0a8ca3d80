package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

/**
 * It has one abstract method, so a lambda or method reference fits.
 */
public interface HeatBookCallback {

    void onHeatBook(HeatBook value);
}
