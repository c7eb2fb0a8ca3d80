package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.config.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class DolphinUtilsTest {

    // J9: a repeated search moves to the front instead of showing twice; only the newest 20 stay.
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

    // J1/J9: shown text follows the picked script; search queries go to the server in Simplified.
    @Test
    public void textFollowsThePickedScriptAndQueriesGoSimplified() {
        ApiConfig.language = "zh_tw";
        assertEquals("這裡的頭髮，萬人在讀", DolphinUtils.toLocaleText("这里的头发，万人在读"));
        assertEquals("这里的头发，万人在读", DolphinUtils.toSimplifiedChinese("這裡的頭髮，萬人在讀"));
        ApiConfig.language = "zh_cn";
        assertEquals("斗罗大陆", DolphinUtils.toLocaleText("鬥羅大陸"));
        ApiConfig.language = "zh_tw";
    }
}
