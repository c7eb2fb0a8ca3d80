/*
 * Serializable pairing of an ok flag with one DolphinBook in data.
 */
package com.valvaza.maintext.serverconnect.connectbean.lookfor;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import java.io.Serializable;

public class DolphinBookParent implements Serializable {
    public boolean ok;
    public DolphinBook data;
}
