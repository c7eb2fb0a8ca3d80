/*
 * Serializable wrapper around a list of HeatBook entries, which are themselves Serializable.
 */
package com.valvaza.maintext.serverconnect.connectbean.lookfor;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

import java.io.Serializable;
import java.util.List;

public class LookforHotParent implements Serializable {

    public List<HeatBook> data;
}
