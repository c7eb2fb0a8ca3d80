package com.valvaza.maintext.serverconnect.connectbean.assort;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the category tree: two AsSortItem lists, each holding AsSortLittle entries.
 */
public class AsSortParent implements Serializable {

    public List<AsSortItem> dolphinAsSortBoy;
    public List<AsSortItem> dolphinAsSortGirl;
}
