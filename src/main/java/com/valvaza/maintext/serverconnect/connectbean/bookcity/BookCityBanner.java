/*
 * One banner entry: a string id and a dolphinMajorBanner string.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcity;

public class BookCityBanner {

    public String id;
    public String dolphinMajorBanner;

}
