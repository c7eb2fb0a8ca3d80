/*
 * One HotItemData entry: an id and a name, both strings.
 */
package com.valvaza.maintext.serverconnect.connectbean.hotitems;

public class HotItemData {

    public String id;
    public String name;

}
