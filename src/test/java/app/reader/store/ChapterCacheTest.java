package app.reader.store;

import static org.junit.Assert.assertTrue;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.textdown.chapterqueue.ChapterItem;

@RunWith(RobolectricTestRunner.class)
public class ChapterCacheTest {

    // A chapter written for a book id with a dot and a colon is found again by both cache checks.
    @Test
    public void writtenChapterIsFoundForABookIdWithADot() {
        ChapterCache.writeChapter("bk.7:a", 2, "第三章", "正文");
        assertTrue(ChapterCache.isChapterCached(new ChapterInfo("", "第三章", "bk.7:a", 3, 2, null, null)));
        ChapterItem item = new ChapterItem();
        item.bookId = "bk.7:a";
        item.index = 2;
        item.name = "第三章";
        assertTrue(ChapterCache.hasChapter(item));
    }
}
