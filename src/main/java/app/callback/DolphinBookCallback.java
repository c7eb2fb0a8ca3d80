/*
 * Callback for book-item events: clicks with position, with or without the View, long clicks, and
 * an argument-free pin-change notice.
 */
package app.callback;

import android.view.View;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

public interface DolphinBookCallback {

    void onBookClickView(DolphinBook book, int position, View view);

    void onBookClick(DolphinBook book, int position);

    void onBookLongClick(DolphinBook book);

    void onBookPinChanged();
}
