package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;

/**
 * It has one abstract method, so a lambda or method reference can implement it.
 */
public interface AssortBookCallback {

    void onAssortBook(AsSortBook value);
}
