/*
 * One ranking group: info, title and three image strings, its BookRanker list in dolphinRankSmall,
 * and an int rankId.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcityrank;

import java.io.Serializable;
import java.util.List;

public class CityRankItem implements Serializable {

    public String dolphinRankInfo;
    public String dolphinRankTitle;
    public String dolphinRankImage;
    public String dolphinRankImage1;
    public String dolphinRankImage2;
    public List<BookRanker> dolphinRankSmall;
    public int rankId;
}
