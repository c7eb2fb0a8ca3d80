package com.valvaza.maintext.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dolphin.PrefsStore;
import app.dialog.*;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Me2ProbeTest {
    AppHost host;

    void frame() {
        View d = host.current.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
            host.idle(200);
        }
    }

    @Test
    public void gender() throws Exception {
        host = new AppHost();
        MainActivity main = host.launch(MainActivity.class);
        main.majorBottom.getChildAt(3).performClick();
        frame();
        host.click(R.id.settingGender);
        SettingRadioDialog d = (SettingRadioDialog) ShadowDialog.getLatestDialog();
        System.out.println("SEX " + PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_SEX", true) + " " + d.radioList.getChildCount());
        frame();
        d.radioList.getChildAt(1).findViewById(R.id.itemLayout).performClick();
        host.idle(1000);
        System.out.println("SEX " + PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_SEX", true) + " destroyed=" + main.isDestroyed() + " " + main.isFinishing());
    }

    @Test
    public void rating() throws Exception {
        host = new AppHost();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent().setData(Uri.parse("market://details?id=android.browser")), store);
        PrefsStore.getInstance().editor.putLong("FIRST_ENTER_DOLPHIN", System.currentTimeMillis() - 2 * 86400000L).commit();
        MainActivity main = host.launch(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DLG " + d + " " + (d != null && d.isShowing()));
        RatingDialog r = (RatingDialog) d;
        r.ratingBar.setRating(5);
        r.contentView.performClick();
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() + " " + PrefsStore.getInstance().prefs.getAll());
    }

    @Test
    public void update() throws Exception {
        com.umeng.cconfig.UMRemoteConfig.getInstance().defaults.put("dolphin_app_user_new_mode", "1");
        com.umeng.cconfig.UMRemoteConfig.getInstance().defaults.put("dolphin_app_user_new", "com.example.newreader");
        host = new AppHost();
        host.idle(100);
        MainActivity main = host.launch(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DLG " + d + " " + (d != null && d.isShowing()));
        ((DolphinUpDialog) d).wentDestText.performClick();
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
