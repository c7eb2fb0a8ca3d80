/*
 * Serializable wrapper holding a list of CityRankItem ranking groups.
 */
package com.valvaza.maintext.serverconnect.connectbean.bookcityrank;

import java.io.Serializable;
import java.util.List;

public class BookCityRank implements Serializable {

    public List<CityRankItem> rankItems;
}
