/*
 * Opens the reader on bk1001 through ReadBookJobTest's helpers, brings up the controls and picks
 * the contact entry in the "more" popup. It then checks the intent the app starts: a chooser
 * wrapping an ACTION_SENDTO mailto intent with no fixed component, one feedback address and a
 * subject naming the book.
 */
package com.valvaza.maintext.activity;

import static com.valvaza.maintext.activity.ReadBookJobTest.openReader;
import static com.valvaza.maintext.activity.ReadBookJobTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.network.BookServerRule;

/**
 * A feedback mail about the book being read, from the reader's "more" menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BookFeedbackJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    @Test
    public void feedbackMailCarriesTheBook() {
        AppHost host = new AppHost();
        openReader(host, "bk1001", -1);
        tap(host, 0.5f);   // closes the first-run guide
        // The first tap only closes the guide; this second one brings up the controls that hold
        // the more button.
        tap(host, 0.5f);
        host.click(R.id.wentMoreView);
        // The popup is not an activity, so its content view is fetched from Robolectric's latest
        // popup window and the entry is clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPaperContact).performClick();

        // The chooser is only recorded, not started, so the mail intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", String.valueOf(mail.getData()));
        assertNull("any mail app takes it", mail.getComponent());
        assertArrayEquals(new String[]{"feedback@reader.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("书籍反馈：青雲劍歌", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
