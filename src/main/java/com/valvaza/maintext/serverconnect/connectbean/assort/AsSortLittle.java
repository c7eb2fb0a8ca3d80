package com.valvaza.maintext.serverconnect.connectbean.assort;

import java.io.Serializable;

/**
 * Innermost level, held in AsSortItem.dolphinAsSortItem; all three values are strings.
 */
public class AsSortLittle implements Serializable {

    public String dolphinAsSortSize;
    public String dolphinAsSortCover;
    public String dolphinAsSortName;

}
