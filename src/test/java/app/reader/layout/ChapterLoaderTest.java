/*
 * Lays a chapter out through ChapterLoader over a PageRenderer whose content comes from a given
 * string. It then checks the pages' joined text and, after drawing, the positions recorded for the
 * title's characters.
 */
package app.reader.layout;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.bookgrapha.loader.ContentPage;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.config.ApiConfig;
import app.reader.store.ReaderSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChapterLoaderTest {

    @After
    public void freshSettings() {
        // ReaderSettings is a singleton; clearing it lets the next test start from default
        // settings.
        ReaderSettings.instance = null;
    }

    // A renderer of a 1080 x 1920 page, with the current settings, that reads the given text.
    static PageRenderer renderer(String text) {
        DolphinBook book = new DolphinBook();
        book._id = "bk1";
        // Text comes straight from the given string, no chapter is reported missing and the loaded
        // callback does nothing, so loading needs no disk or network.
        PageRenderer renderer = new PageRenderer(new ContentPage(RuntimeEnvironment.getApplication()), book, null) {
            public String loadContent(ChapterInfo chapterInfo) {
                return text;
            }

            public boolean isChapterMissing(ChapterInfo chapterInfo) {
                return false;
            }

            public void onContentLoaded() {
            }
        };
        renderer.setViewSize(1080, 1920);
        return renderer;
    }

    static TxtChapter layout(String text) throws Exception {
        return new ChapterLoader(renderer(text)).load(new ChapterInfo("", "第一章", "bk1", 1, 0, null, null), true);
    }

    // The text is laid out into pages that hold all of it in order, title first and each
    // paragraph indented.
    @Test
    public void chapterTextFillsPagesInOrder() throws Exception {
        ApiConfig.language = "zh_cn";
        // The indent is read from a renderer with the current settings, so the expected text
        // follows whatever indent those settings make.
        String indent = renderer("").indentText;
        StringBuilder text = new StringBuilder("第一章\n\n");
        StringBuilder expected = new StringBuilder("第一章");
        for (int i = 0; i < 40; i++) {
            String paragraph = "第" + i + "段，山风吹过青云峰顶，少年握紧了手中的长剑，望向远方的云海。";
            text.append("  ").append(paragraph).append("\n\n");
            // In the expected form, the two leading spaces become the renderer's indent, each
            // blank-line pair collapses to one newline, and nothing follows the title.
            expected.append(indent).append(paragraph).append("\n");
        }

        TxtChapter chapter = layout(text.toString());
        assertEquals(TxtChapter.Status.FINISH, chapter.status);
        StringBuilder laidOut = new StringBuilder();
        for (TextLines page : chapter.pageList) {
            laidOut.append(page.joinLines());
            assertEquals(page.getLineCount(), page.lineChars.size());
        }
        assertEquals(expected.toString(), laidOut.toString());
        assertEquals(1, chapter.getPage(0).titleLines);
        // Only the first page starts with a title line; forty paragraphs reach at least a second
        // page.
        assertEquals(0, chapter.getPage(1).titleLines);
    }

    // A title's characters are hit where the title is drawn, centred on the page.
    @Test
    public void titleCharactersLieWhereTheTitleIsDrawn() throws Exception {
        PageRenderer renderer = renderer("第一章\n\n  山风吹过青云峰顶。\n\n");
        TxtChapter chapter = new ChapterLoader(renderer).load(new ChapterInfo("", "第一章", "bk1", 1, 0, null, null), true);
        renderer.drawPageText(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888), chapter, chapter.getPage(0));
        List<CharPosition> title = chapter.getPage(0).lineChars.get(0).chars;
        // A centred title has equal margins, so its left edge plus its right edge equals the
        // width: a title from 450 to 630 gives 1080, within 3 px.
        assertEquals(1080, title.get(0).topLeft.x + title.get(title.size() - 1).topRight.x, 3);
    }
}
