package com.valvaza.maintext.activity;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.AdManager;
import app.dolphin.PrefsStore;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Jobs11ProbeJ2 {
    @SuppressWarnings("unchecked")
    static void reap(AppHost host) throws Exception {
        java.lang.reflect.Field f = AppHost.class.getDeclaredField("started");
        f.setAccessible(true);
        for (org.robolectric.android.controller.ActivityController<?> c : (java.util.List<org.robolectric.android.controller.ActivityController<?>>) f.get(host)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    static void fg(AppHost host) throws Exception {
        java.lang.reflect.Field f = AppHost.class.getDeclaredField("started");
        f.setAccessible(true);
        for (org.robolectric.android.controller.ActivityController<?> c : (java.util.List<org.robolectric.android.controller.ActivityController<?>>) f.get(host)) {
            if (c.get() == host.current) c.restart().resume();
        }
        host.idle(300);
    }

    @Test
    public void probe() throws Exception {
        AdManager.instance = null;
        AdManager.loaded = false;
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.click(R.id.tvWentToMajor);
        host.follow();
        host.idle(1000);
        reap(host);
        System.out.println("## main " + host.current + " last=" + PrefsStore.getInstance().prefs.getLong("CY_LAST_SHOW_TIME", -1));
        for (int i = 0; i < 3; i++) {
            host.background();
            System.out.println("## bg loaded=" + AdManager.loaded);
            fg(host);
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            System.out.println("## fg next=" + next + " ad=" + AdManager.getInstance().interstitialAd + " ready=" + AdManager.getInstance().interstitialAd.isReady() + " loading=" + AdManager.getInstance().interstitialLoading + " loaded=" + AdManager.loaded + " count=" + com.valvaza.maintext.app.DolphinApplication.instance.startedActivityCount);
            if (next != null) {
                android.app.Activity s = host.follow();
                System.out.println("## splash root=" + s.isTaskRoot() + " texts=" + host.texts());
                host.idle(1500);
                System.out.println("## after: finishing=" + s.isFinishing() + " next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
                        + " last=" + PrefsStore.getInstance().prefs.getLong("CY_LAST_SHOW_TIME", -1));
                break;
            }
        }
    }
}
