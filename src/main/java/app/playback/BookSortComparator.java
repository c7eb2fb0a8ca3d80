/*
 * Orders books with a non-empty topTime first, newest topTime at the front, and the rest by
 * readTime, newest first. Both times are compared as plain strings.
 */
package app.playback;

import android.text.TextUtils;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import java.util.Comparator;

public class BookSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        DolphinBook book1 = (DolphinBook) o1;
        DolphinBook book2 = (DolphinBook) o2;

        String topTime1 = book1.topTime;
        String topTime2 = book2.topTime;

        if (TextUtils.isEmpty(topTime1) && TextUtils.isEmpty(topTime2)) {
            return book2.readTime.compareTo(book1.readTime);
        } else if (!TextUtils.isEmpty(topTime1) && !TextUtils.isEmpty(topTime2)) {
            return topTime2.compareTo(topTime1);
        } else {
            // Exactly one book has a topTime here; returning 1 when book1 lacks it places book2
            // first.
            return TextUtils.isEmpty(topTime1) ? 1 : -1;
        }
    }

}
