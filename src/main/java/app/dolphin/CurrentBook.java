/*
 * Keeps the book currently in use in one lazily created, process-wide instance, using
 * double-checked locking on a volatile field, and tells whether another book is the same one by
 * comparing their _id values.
 */
package app.dolphin;

import android.text.TextUtils;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

public class CurrentBook {
    public static volatile CurrentBook instance;
    public DolphinBook book;
    public static CurrentBook getInstance() {
        if(instance == null){
            synchronized (CurrentBook.class){
                if(instance == null){
                    instance = new CurrentBook();
                }
            }
        }
        return instance;
    }

    public boolean isSameBook(DolphinBook book){
        if(book == null){
            return false;
        }
        if(this.book == null){
            return false;
        }
        return TextUtils.equals(book._id, this.book._id);
    }
}
