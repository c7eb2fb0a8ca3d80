package app.callback;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;

/**
 * A lambda can implement this, since only onChapterClick is abstract.
 */
public interface ChapterClickCallback {

    void onChapterClick(ChapterInfo chapterInfo, int i);
}
