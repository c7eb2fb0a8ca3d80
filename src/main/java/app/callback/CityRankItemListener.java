/*
 * Listener with one method that hands a CityRankItem to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.CityRankItem;

public interface CityRankItemListener {

    void onCityRankItem(CityRankItem cityRankItem);
}
