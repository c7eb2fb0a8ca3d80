/*
 * Serializable wrapper whose one field is a list of LookforBook objects from the parent
 * connectbean package.
 */
package com.valvaza.maintext.serverconnect.connectbean.assort;

import com.valvaza.maintext.serverconnect.connectbean.LookforBook;

import java.io.Serializable;
import java.util.List;

public class DolphinGlobalData implements Serializable {
    public List<LookforBook> books;
}
