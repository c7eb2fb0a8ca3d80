package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.config.ApiConfig;
import app.database.CollectDatabaseTest;
import app.database.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class DolphinUtilsTest {

    // A repeated search moves to the front instead of showing twice; only the newest 20 stay.
    @Test
    public void searchHistoryIsNewestFirstWithoutRepeatsAndCappedAtTwenty() {
        for (int i = 0; i < 22; i++) {
            DolphinUtils.addSearchHistory("w" + i);
        }
        DolphinUtils.addSearchHistory("w5");

        List<String> history = DolphinUtils.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("w5", history.get(0));
        assertEquals("w21", history.get(1));
        assertEquals(1, Collections.frequency(history, "w5"));
        assertEquals("w2", history.get(19));
    }

    // Shown text follows the picked script; search queries go to the server in Simplified.
    @Test
    public void textFollowsThePickedScriptAndQueriesGoSimplified() {
        ApiConfig.language = "zh_tw";
        assertEquals("這裡的頭髮，萬人在讀", DolphinUtils.toLocaleText("这里的头发，万人在读"));
        assertEquals("这里的头发，万人在读", DolphinUtils.toSimplifiedChinese("這裡的頭髮，萬人在讀"));
        ApiConfig.language = "zh_cn";
        assertEquals("斗罗大陆", DolphinUtils.toLocaleText("鬥羅大陸"));
        ApiConfig.language = "zh_tw";
    }

    // A search keyword with capitals is highlighted in the results whatever their case.
    @Test
    public void keywordWithCapitalsIsHighlighted() {
        SpannableString shown = DolphinUtils.highlightKeyword("Harry potter 1", "Potter");
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, shown.getSpanStart(spans[0]));
    }

    // History is newest first; books without a read time come after those with one, pinned ones first.
    @Test
    public void historyIsNewestFirstWithUntimedBooksLast() {
        HistoryDatabase.instance = null;
        String[] times = {null, "2024-01-02 10:00:00", null, "2024-01-03 10:00:00", "2024-01-01 10:00:00"};
        for (int i = 0; i < times.length; i++) {
            DolphinUtils.saveRecentBook(CollectDatabaseTest.book("h" + i, "书" + i, times[i], i == 0 ? "2024-01-04 09:00:00" : ""));
        }
        List<String> ids = new ArrayList<>();
        for (DolphinBook book : DolphinUtils.getRecentBooks()) ids.add(book._id);
        assertEquals(Arrays.asList("h3", "h1", "h4", "h0", "h2"), ids);
    }
}
