package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItemData;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface HotItemListener {

    void onHotItem(HotItemData hotItemData);
}
