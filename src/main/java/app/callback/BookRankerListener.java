/*
 * Listener with one method that passes a BookRanker result to its implementer.
 */
package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;

public interface BookRankerListener {

    void onRankerResult(BookRanker value);
}
