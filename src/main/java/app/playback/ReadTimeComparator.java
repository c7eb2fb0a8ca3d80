package app.playback;

import android.text.TextUtils;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import java.util.Comparator;

/**
 * Sorts by readTime, newest first; book1 and book2 are swapped on purpose.
 */
public class ReadTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        DolphinBook book1 = (DolphinBook) o1;
        DolphinBook book2 = (DolphinBook) o2;
        String readTime1 = book2.readTime;
        String readTime2 = book1.readTime;
        if (readTime1 != null && readTime2 != null) {
            return readTime1.compareTo(readTime2);
        } else {
            // When either readTime is null, the order depends only on book1: -1 if it has a
            // topTime, otherwise 1.
            return TextUtils.isEmpty(book1.topTime) ? 1 : -1;
        }
    }
}
