/*
 * Walks from the main screen's 我的 tab into SettingActivity in a single test, because each step
 * goes on from the screen the last one left. It checks the version text, the cache size before and
 * after clearing it through the confirm dialog, the feedback mail intent and the privacy page.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.reader.store.FileUtils;

/**
 * Settings, from the "me" tab: version, cache size and clearing it, the feedback mail, the
 * privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void settingsShowVersionClearCacheAndOpenMailAndPrivacy() {
        AppHost host = new AppHost();
        host.launch(MainActivity.class);
        host.clickText("我的");
        host.click(R.id.settingMySet);
        assertTrue(host.follow() instanceof SettingActivity);
        // the main screen unpacked the speech data into the app's folder
        assertTrue(host.texts().toString(), host.texts().contains("1.0"));
        // The cache folder is not empty at first, so no text reads 0 yet. After clearing, the
        // folder must list no files and the size must show 0.
        assertFalse(host.texts().contains("0"));

        host.click(R.id.dolphinSetClear);
        host.clickText("确定");
        assertEquals(0, new File(FileUtils.dolphinDir).list().length);
        assertTrue(host.texts().contains("0"));

        host.click(R.id.dolphinSetFeed);
        // The started intent carries the mail intent inside EXTRA_INTENT, so the mail intent is
        // taken out of that extra before its action, data and recipients are checked.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertNull("any mail app takes it", mail.getComponent());
        assertArrayEquals(new String[]{"feedback@reader.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        host.click(R.id.dolphinSetWeb);
        assertTrue(host.follow() instanceof AgentWebActivity);
    }
}
