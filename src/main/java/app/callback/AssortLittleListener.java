package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;

/**
 * Single abstract method, so a lambda or method reference fits.
 */
public interface AssortLittleListener {

    void onAssortLittleSelected(AsSortLittle asSortLittle);
}
