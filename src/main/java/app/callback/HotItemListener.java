/*
 * Listener with one method that hands a HotItemData value to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItemData;

public interface HotItemListener {

    void onHotItem(HotItemData hotItemData);
}
