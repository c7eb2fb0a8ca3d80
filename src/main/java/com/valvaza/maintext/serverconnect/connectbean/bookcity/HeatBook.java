package com.valvaza.maintext.serverconnect.connectbean.bookcity;

/**
 * Same fields as BookRanker, which unlike this class is Serializable.
 */
public class HeatBook {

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
