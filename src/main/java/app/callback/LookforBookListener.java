package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.LookforBook;

/**
 * Single abstract method, so it can be written as a lambda.
 */
public interface LookforBookListener {

    void onLookforBook(LookforBook lookforBook, int i);
}
