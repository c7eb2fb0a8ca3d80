package com.valvaza.maintext.serverconnect.connectbean.assort;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the category tree: two AsSrotItem lists, each holding AsSortLittle entries.
 */
public class AsSortParent implements Serializable {

    public List<AsSrotItem> dolphinAsSortBoy;
    public List<AsSrotItem> dolphinAsSortGirl;
}
