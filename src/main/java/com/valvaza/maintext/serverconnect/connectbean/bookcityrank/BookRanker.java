/*
 * Serializable book entry for ranking lists, with the same field names and types as HeatBook,
 * including two int counts and a double rate.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcityrank;

import java.io.Serializable;

public class BookRanker implements Serializable {

    public int chapterNum;
    public String dolhinBkCover;
    public String _id;
    public int dolhinBkPeople;
    public String dolhinBkAuthor;
    public String maoBookBigCate;
    public double dolhinBkRate;
    public String dolhinBkName;
    public String dolhinBkInfo;

}
