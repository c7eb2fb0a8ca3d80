/*
 * Serializable middle level of the category tree, holding a list of AsSortLittle entries.
 */
package com.valvaza.maintext.serverconnect.connectbean.assort;

import java.io.Serializable;
import java.util.List;

public class AsSortItem implements Serializable {

    public List<AsSortLittle> dolphinAsSortItem;
}
