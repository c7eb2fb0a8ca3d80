/*
 * Downloads a reader font from the book server and applies it. FileDownloader's separate-process
 * service is created and its binder registered, so binding works inside the test. `bk1001`'s
 * reader is opened through the `ReadBookJobTest` helpers, then the style panel and the font
 * dialog. The test picks the second font and waits until the stored font path ends in its file
 * name. It then checks the file on disk, the row's check mark and the page paint's typeface.
 */
package com.valvaza.maintext.activity;

import static com.valvaza.maintext.activity.ReadBookJobTest.await;
import static com.valvaza.maintext.activity.ReadBookJobTest.openReader;
import static com.valvaza.maintext.activity.ReadBookJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.ui.viewholders.DownFontHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.FontDownDialog;
import app.dolphin.PrefsStore;
import app.network.BookServerRule;
import app.reader.store.ReaderSettings;

/**
 * A reader font downloaded from the server and applied to the pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReaderFontJobTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    @Test
    public void fontIsDownloadedAndApplied() {
        AppHost host = new AppHost();
        // What the host does for FileDownloader's service (Robolectric binds no service by itself).
        Application app = RuntimeEnvironment.getApplication();
        // `create()` runs the service's setup. The binder from its `onBind` is registered with the
        // shadow application, so a `bindService` for that component receives it.
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        DolphinActivity reader = openReader(host, "bk1001", -1);
        tap(host, 0.5f);   // closes the first-run guide
        // With the guide closed, a second center tap comes before the style control is clicked.
        tap(host, 0.5f);
        host.click(R.id.tvMainStyle);
        // Kept so the last assertion can tell that the paint received a new typeface.
        Typeface before = reader.pageView.textPaint.getTypeface();

        host.click(R.id.tvFontShowText);
        FontDownDialog dialog = (FontDownDialog) ShadowDialog.getLatestDialog();
        // The server lists three fonts.
        assertEquals(3, dialog.fontAdapter.getItemCount());
        // the list lies on the dialog's own background, not over the page text
        assertNotNull(((View) dialog.fontList.getParent()).getBackground());
        // Position 1 is the second row. Clicking it starts the download, and `await` polls up to
        // 100 times at 100 ms until the stored path ends in the font's file name.
        DownFontHolder row = (DownFontHolder) dialog.fontList.findViewHolderForAdapterPosition(1);
        row.itemLayout.performClick();
        await(host, () -> PrefsStore.getInstance().prefs.getString("DOLPHIN_FONT_DEST", "").endsWith("DejaVuSerif.ttf"));

        String path = ReaderSettings.getInstance().fontPath;
        // A length above 1000 bytes shows that real content was written, not an empty file.
        assertTrue(path, path.contains("serverFont") && new File(path).length() > 1000);
        // The row is looked up again after the download before its check mark is read.
        assertEquals(View.VISIBLE, ((DownFontHolder) dialog.fontList.findViewHolderForAdapterPosition(1)).checkedMark.getVisibility());
        // `assertNotSame` compares object identity, so this only passes if the paint now holds a
        // different `Typeface` object.
        assertNotSame(before, reader.pageView.textPaint.getTypeface());
    }
}
