package com.valvaza.maintext.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.network.BookApi;
import app.network.BookRequest;
import app.network.BookServerRule;
import app.util.DolphinUtils;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HistoryProbeTest {
    @Rule public BookServerRule server = new BookServerRule();
    AppHost host;

    void frame() {
        View d = host.current.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
            host.idle(200);
        }
    }
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), text); if (f != null) return f; }
        return null;
    }
    void tap(String text) {
        frame();
        find(host.current.getWindow().getDecorView(), text).performClick();
        host.idle(500);
        frame();
    }
    DolphinBook info(String id) {
        return new BookRequest().createRetrofit("https://api.reader.example").create(BookApi.class).fetchBookInfo(id, "zh_cn").blockingFirst().data;
    }

    @Test
    public void probe() throws Exception {
        host = new AppHost();
        DolphinUtils.saveBook(info("bk1001"));
        DolphinUtils.saveBook(info("bk2001"));
        DolphinUtils.saveRecentBook(info("bk1002"));
        MainActivity main = host.launch(MainActivity.class);
        tap("书架");
        System.out.println("TEXTS " + host.texts());
        host.click(R.id.editCollectItem);
        host.follow();
        host.idle(500);
        System.out.println("EDIT " + host.texts());
        host.screenshot("probe_edit");
        host.click(R.id.layoutCheckBooks);
        System.out.println("EDIT " + host.texts());
        host.click(R.id.tvRemoveCollect);
        System.out.println("DLG " + ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        host.idle(500);
        frame();
        System.out.println("EDIT " + host.texts() + DolphinUtils.getTopBooks());
        host.current = main;
        frame();
        System.out.println("MAIN " + host.texts());
        tap("历史");
        System.out.println("HIST " + host.texts());
        host.screenshot("probe_hist");
        tap("萬古龍帝");
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        host.click(R.id.editCollectItem);
        System.out.println("DLG " + ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        host.idle(500);
        frame();
        System.out.println("HIST " + host.texts() + DolphinUtils.getRecentBooks());
    }
}
