/*
 * Listener with one method that passes a selected AsSortLittle to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;

public interface AssortLittleListener {

    void onAssortLittleSelected(AsSortLittle asSortLittle);
}
