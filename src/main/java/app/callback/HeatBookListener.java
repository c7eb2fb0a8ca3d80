package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

/**
 * It has one abstract method, so it can be implemented with a lambda.
 */
public interface HeatBookListener {

    void onHeatBookLoaded(HeatBook value);
}
