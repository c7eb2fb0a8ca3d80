package app.callback;

import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;

/**
 * Single abstract method, so it can be written as a lambda.
 */
public interface BookRankerCallback {

    void onBookRanker(BookRanker value);
}
