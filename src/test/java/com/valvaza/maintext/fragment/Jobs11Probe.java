package com.valvaza.maintext.fragment;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.network.BookServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xxhdpi")
public class Jobs11Probe {
    @Rule
    public BookServerRule server = new BookServerRule();

    @Test
    public void probe() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.click(R.id.tvWentToMajor);
        host.follow();
        host.idle(2000);
        show(host, "p-bookcity");
        MainActivity main = (MainActivity) host.current;
        int[] ids = {R.id.tvSearchItem, R.id.tvMajorHot, R.id.tvMajorWrite, R.id.tvMajorZongCai, R.id.tvMajorEnded, R.id.tvBigRecomMore, R.id.tvNewYearMore};
        for (int id : ids) {
            host.current = main;
            host.click(id);
            android.app.Activity a = host.follow();
            System.out.println("## " + main.getResources().getResourceEntryName(id) + " -> " + (a == null ? null : a.getClass().getSimpleName() + " " + a.getIntent().getExtras()));
            if (a != null) { host.idle(1000); show(host, "p-" + main.getResources().getResourceEntryName(id)); }
        }
        host.current = main;
        host.click(R.id.tvMajorRanker);
        host.idle(1000);
        show(host, "p-categories");
    }

    static void show(AppHost host, String name) throws Exception {
        System.out.println("== " + name + " " + host.current.getClass().getSimpleName() + " " + host.screenshot(name));
        for (String t : host.texts()) System.out.println("   " + t.replace('\n', ' '));
    }
}
