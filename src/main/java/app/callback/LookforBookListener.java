/*
 * Listener passing a LookforBook together with its position index to the implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.LookforBook;

public interface LookforBookListener {

    void onLookforBook(LookforBook lookforBook, int position);
}
