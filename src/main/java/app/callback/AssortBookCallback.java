/*
 * Callback interface with one method that hands an AsSortBook value to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;

public interface AssortBookCallback {

    void onAssortBook(AsSortBook value);
}
