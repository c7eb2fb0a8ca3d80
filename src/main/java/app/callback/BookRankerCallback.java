/*
 * Callback interface with one method that delivers a BookRanker value to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;

public interface BookRankerCallback {

    void onBookRanker(BookRanker value);
}
