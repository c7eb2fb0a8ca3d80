package app.playback;

import android.text.TextUtils;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import java.util.Comparator;

/**
 * Sorts by readTime, newest first, then books without a readTime; book1 and book2 are swapped on
 * purpose.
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
        } else if (readTime1 != null || readTime2 != null) {
            // A book with a readTime comes before one without.
            return book1.readTime != null ? -1 : 1;
        } else {
            // When neither has a readTime, a book with a topTime comes first.
            return Boolean.compare(TextUtils.isEmpty(book1.topTime), TextUtils.isEmpty(book2.topTime));
        }
    }
}
