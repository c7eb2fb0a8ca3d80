/*
 * Holds the list of CollectBookUpdate entries in its data field.
 */
package com.valvaza.maintext.serverconnect.connectbean.collect;

import java.util.List;

public class CollectBookParent {

    public List<CollectBookUpdate> data;
}
