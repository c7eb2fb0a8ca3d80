package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.CityRankItem;

/**
 * It has one abstract method, so a lambda or method reference can implement it.
 */
public interface CityRankItemListener {

    void onCityRankItem(CityRankItem cityRankItem);
}
