/*
 * Holds the list of BookCityBanner entries in its data field.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcity;

import java.util.List;

public class BannerParent {

    public List<BookCityBanner> data;
}
