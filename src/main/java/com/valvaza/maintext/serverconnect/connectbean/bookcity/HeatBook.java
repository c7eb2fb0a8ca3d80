package com.valvaza.maintext.serverconnect.connectbean.bookcity;

import java.io.Serializable;

/**
 * Same fields as BookRanker. Serializable, as the lists that hold it (LookforHotParent) are.
 */
public class HeatBook implements Serializable {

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
