/*
 * Holds two separate HotItemData lists, data and data1.
 */
package com.valvaza.maintext.serverconnect.connectbean.hotitems;

import java.util.List;

public class HotItem {

    public List<HotItemData> data;
    public List<HotItemData> data1;
}
