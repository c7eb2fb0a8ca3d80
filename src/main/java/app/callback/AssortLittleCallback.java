/*
 * Callback interface with one method that hands an AsSortLittle value to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;

public interface AssortLittleCallback {

    void onAssortLittle(AsSortLittle value);
}
