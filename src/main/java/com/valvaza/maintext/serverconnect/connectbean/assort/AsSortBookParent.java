/*
 * Serializable wrapper whose only field is a list of AsSortBook entries.
 */
package com.valvaza.maintext.serverconnect.connectbean.assort;

import java.io.Serializable;
import java.util.List;

public class AsSortBookParent implements Serializable {
    public List<AsSortBook> books;
}
