/*
 * Pairs an ok flag with the CityBookData payload held in data.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcity;

public class CityBookParent {

    public boolean ok;
    public CityBookData data;
}
