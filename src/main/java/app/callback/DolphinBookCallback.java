package app.callback;

import android.view.View;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

/**
 * Four abstract methods, so implementers must supply all of them; a lambda cannot be used.
 */
public interface DolphinBookCallback {

    void onBookClickView(DolphinBook book, int i, View view);

    void onBookClick(DolphinBook book, int i);

    void onBookLongClick(DolphinBook book);

    void onRefresh2();
}
