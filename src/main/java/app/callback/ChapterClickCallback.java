/*
 * Callback reporting a clicked ChapterInfo together with its position index to the implementer.
 */
package app.callback;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;

public interface ChapterClickCallback {

    void onChapterClick(ChapterInfo chapterInfo, int position);
}
