/*
 * Carries three separate HeatBook lists: dolphinMajorDajia, dolphinMajorGood and theDolphinLatest.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcity;

import java.util.List;

public class CityBookData {

    public List<HeatBook> dolphinMajorDajia;

    public List<HeatBook> dolphinMajorGood;

    public List<HeatBook> theDolphinLatest;
}
