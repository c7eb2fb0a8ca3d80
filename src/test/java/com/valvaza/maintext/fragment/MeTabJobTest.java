/*
 * Seeds storage before launch with one shelved book, one recent book and stored reading times. It
 * then opens the 我的 tab and checks what the tab renders and what its controls change. The language
 * and gender choices recreate MainActivity. After that, text checks are expected on the new
 * screen, while main is only checked for being destroyed.
 */
package com.valvaza.maintext.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.config.ApiConfig;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.network.BookServerRule;
import app.reader.store.DateUtils;
import app.util.DolphinUtils;

/**
 * The "me" tab: today's and the total reading time, the recent and shelf carousels, night mode,
 * share, and the language and gender dialogs (each recreates the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    @Test
    public void meTabShowsTimesAndCarouselsAndChangesSettings() {
        AppHost host = new AppHost();
        // The shadow records every activity started and receiver registered, and the later checks
        // read these back.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        DolphinUtils.saveBook(ShelfJobTest.info("bk1001"));
        DolphinUtils.saveRecentBook(ShelfJobTest.info("bk1002"));
        // what the reader stored: 25 minutes today, 3 hours in all
        PrefsStore.getInstance().editor.putString("CURRENT_DAY", DateUtils.getToday())
                .putLong("DAY_TIME", 25 * 60_000L).putLong("HOLE_TIME", 3 * 3_600_000L).commit();
        MainActivity main = host.launch(MainActivity.class);
        host.clickText("我的");
        // The failure message prints all visible texts, and 萬古龍帝 is the recent book's name.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("25分钟", "3小时", "萬古龍帝")));
        host.clickText("我的书架");
        host.clickText("青雲劍歌");
        // The shelf carousel starts the detail screen with the tapped book's id, as the history
        // page does.
        assertEquals("bk1001", app.getNextStartedActivity().getStringExtra("KEY_BK_ID"));

        host.click(R.id.switchBlack);
        assertTrue(DolphinPrefs.isDolphinNightMode());
        host.click(R.id.settingShare);
        // The started intent wraps the send intent in its EXTRA_INTENT extra, as a chooser does.
        Intent share = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("這個閱讀App很好用"));

        host.click(R.id.settingLan);
        host.clickText("简体中文");
        assertFalse(ApiConfig.isTraditional());
        // main is the first instance, kept from launch, and it must be gone after choosing 简体中文.
        assertTrue(main.isDestroyed());
        // the destroyed screen's player receiver went with it
        assertEquals(1, app.getReceiversForIntent(new Intent("dolphin_tellbegin")).stream()
                .filter(receiver -> receiver instanceof MainActivity.PlayerStateReceiver).count());
        // The same recent book now reads in simplified characters on the recreated screen.
        assertTrue(host.texts().toString(), host.texts().contains("万古龙帝"));

        host.clickText("我的");
        host.click(R.id.settingGender);
        host.clickText("女生");
        // Choosing 女生 must leave the stored gender flag false.
        assertFalse(DolphinPrefs.getDolphinSex());
        // the book city now opens on the girls' page
        assertTrue(host.texts().toString(), host.texts().contains("凤栖梧桐"));
    }
}
