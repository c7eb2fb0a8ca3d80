/*
 * Wraps a list of HeatBook entries in a single public data field.
 */
package com.valvaza.maintext.serverconnect.connectbean;

import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;

import java.util.List;

public class AnotherBookData {

    public List<HeatBook> data;
}
