package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;

/**
 * Single abstract method, so it can be implemented with a lambda.
 */
public interface AssortLittleCallback {

    void onAssortLittle(AsSortLittle value);
}
