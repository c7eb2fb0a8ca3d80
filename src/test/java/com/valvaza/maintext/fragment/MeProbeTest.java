package com.valvaza.maintext.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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

import app.dolphin.PrefsStore;
import app.network.BookApi;
import app.network.BookRequest;
import app.network.BookServerRule;
import app.util.DolphinUtils;
import app.reader.store.DateUtils;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MeProbeTest {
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
        View v = find(host.current.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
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
        DolphinUtils.saveRecentBook(info("bk1002"));
        PrefsStore.getInstance().editor.putString("CURRENT_DAY", DateUtils.getToday()).putLong("DAY_TIME", 25 * 60000L).putLong("HOLE_TIME", 3 * 3600000L).commit();
        MainActivity main = host.launch(MainActivity.class);
        tap("我的");
        System.out.println("ME " + host.texts());
        host.screenshot("probe_me");
        host.click(R.id.settingGender);
        System.out.println("DLG " + ShadowDialog.getLatestDialog() + " " );
        host.current = main;
        tap("萬古龍帝");
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        host.click(R.id.switchBlack);
        System.out.println("NIGHT " + PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_NIGHT_MODE", false));
        host.click(R.id.settingShare);
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        host.click(R.id.settingMySet);
        Activity set = host.follow();
        System.out.println("SET " + set + host.texts());
        host.screenshot("probe_set");
        host.click(R.id.dolphinSetClear);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        host.idle(300);
        System.out.println("SET " + host.texts());
        host.click(R.id.dolphinSetFeed);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + i + " " + i.getParcelableExtra(Intent.EXTRA_INTENT));
        host.click(R.id.dolphinSetWeb);
        host.follow();
        System.out.println("WEB " + host.current + host.texts());
        android.webkit.WebView wv = (android.webkit.WebView) ((ViewGroup)((ViewGroup) host.current.findViewById(R.id.agentWebContainer)).getChildAt(0)).getChildAt(0);
        System.out.println("URL " + shadowOf(wv).getLastLoadedUrl());
        host.screenshot("probe_web");
    }
}
