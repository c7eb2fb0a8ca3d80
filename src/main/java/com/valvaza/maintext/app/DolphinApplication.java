/*
 * Sets up the reader app's process-wide services when the process starts, and tracks which
 * activities are on screen. onCreate stores the singleton, starts the downloader, silences
 * uncaught RxJava errors, creates two silent notification channels on Android 8.0 and later, then
 * starts UMeng remote config, the lifecycle callbacks, the iFlytek speech engine and the TradPlus
 * ad SDK. The lifecycle callbacks share startedActivityCount and the static AdManager.loaded flag
 * to spot a return from the background, and they keep the per-activity night and eye-care
 * overlays, held in two WeakHashMaps, in step with DolphinDolphinPrefs on each activity start.
 */
package com.valvaza.maintext.app;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.dolphinbook.haitun.R;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.activity.SplashActivity;
import com.tradplus.ads.open.TradPlusSdk;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;

import com.danikula.videocache.HttpProxyCacheServer;
import app.reader.store.FileUtils;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.dolphin.WindowOverlays;
import app.ad.AdManager;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.functions.Functions;

import java.util.Arrays;
import java.util.WeakHashMap;

public class DolphinApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate, so getAppString and any other static use fails with a
     * NullPointerException if called before the Application is created.
     */
    public static DolphinApplication instance;
    public HttpProxyCacheServer httpCache;
    /**
     * Number of activities started but not yet stopped; 0 means no activity of the app is visible.
     */
    public int startedActivityCount;
    /**
     * Keyed weakly by Activity so an entry never keeps a finished activity alive;
     * onActivityDestroyed also removes entries explicitly.
     */
    public WeakHashMap<Activity, View> nightOverlays = new WeakHashMap<>();
    public WeakHashMap<Activity, View> eyeOverlays = new WeakHashMap<>();

    public static String getAppString(int id) {
        return instance.getString(id);
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so code that runs during the rest of start-up can already
        // reach the singleton.
        instance = this;
        super.onCreate();
        //下载初始化
        FileDownloader.setup(instance);
        FileUtils.getFixedCode();
        DolphinPrefs.setDeviceId("YOUR_IFLYTEK_APPID");
        // With a handler set, RxJava hands undeliverable errors to this empty consumer, which
        // drops them instead of letting them reach the thread's uncaught-exception handler and
        // crash the app.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        // 针对8.0版本以上初始化通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 下载渠道
            NotificationChannel downloadChannel = new NotificationChannel("DOLPHIN_TEXTDOWN", getString(R.string.downlad_the_one),
                    NotificationManager.IMPORTANCE_LOW);
            // Low importance with lights, vibration and sound all off keeps this channel silent.
            // The same applies to playChannel.
            downloadChannel.enableLights(false);
            downloadChannel.enableVibration(false);
            downloadChannel.setSound(null, null);
            // 播放渠道
            NotificationChannel playChannel = new NotificationChannel("dolphin_channel_play", getString(R.string.play_book),
                    NotificationManager.IMPORTANCE_LOW);
            playChannel.enableLights(false);
            playChannel.enableVibration(false);
            playChannel.setSound(null, null);
            // 创建渠道
            if (notificationManager != null) {
                // Both channels are registered in a single call; registering an ID that already
                // exists updates its name rather than making a duplicate.
                notificationManager.createNotificationChannels(Arrays.asList(downloadChannel, playChannel));
            }
        }
        // 设置公共参数，初始化
        initUmengConfig();
        // 设置activity的周期监听
        registerActivityCallbacks();
        // 初始化讯飞
        initSpeechSdk();
        // 初始化广告sdk
        initAdSdk();
    }

    public final HttpProxyCacheServer buildHttpCache() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // 100 * 1024 * 1024 = 104,857,600 bytes; whichever of this size cap or the 20-file cap is
        // reached first bounds the proxy's cache.
        builder.maxCacheSize(100 * 1024 * 1024L);
        builder.maxCacheFilesCount(20);
        return builder.build();
    }

    /**
     * Idempotent: an overlay is added only if none is recorded for this activity, and removed only
     * if one is. Because it runs on every activity start, a change to the night-mode preference
     * shows up the next time an activity starts.
     */
    public void updateNightOverlay(Activity activity) {
        if (activity == null) {
            return;
        }
        if (DolphinPrefs.isDolphinNightMode()) {
            if (!nightOverlays.containsKey(activity)) {
                nightOverlays.put(activity, WindowOverlays.addBlackOverlay(activity));
            }
        } else {
            if (nightOverlays.containsKey(activity)) {
                WindowOverlays.removeBlackOverlay(activity, nightOverlays.get(activity));
                nightOverlays.remove(activity);
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public final void initSpeechSdk() {
        // Builds the iFlytek parameter string "appid=<device id>,engine_mode=msc" from the id
        // stored in onCreate before this method is called.
        SpeechUtility.createUtility(this, "appid=" +
                DolphinPrefs.getDeviceId() + ","
                + "engine_mode=msc");
    }

    /**
     * Same add-once or remove-if-present logic as updateNightOverlay, but it acts only on
     * DolphinActivity instances; any other activity returns at once.
     */
    public void updateEyeOverlay(Activity activity) {
        if (!(activity instanceof DolphinActivity)) {
            return;
        }
        if (DolphinPrefs.isProtEyeMark()) {
            if (!eyeOverlays.containsKey(activity)) {
                eyeOverlays.put(activity, WindowOverlays.addCircleEyeOverlay(activity));
            }
        } else {
            if (eyeOverlays.containsKey(activity)) {
                WindowOverlays.removeCircleEyeOverlay(activity, eyeOverlays.get(activity));
                eyeOverlays.remove(activity);
            }
        }
    }

    public SharedPreferences getAppPreferences() {
        return getSharedPreferences(getPackageName() + "rence_dolphin", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Automatic updates are off, so values come from the XML defaults until a fetch completes;
     * onFetchComplete then activates the fetched set, and onActiveComplete copies each value into
     * PrefsStore.
     */
    public final void initUmengConfig() {
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());
        UMRemoteConfig.getInstance().setDefaults(R.xml.dolphin_posts);
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                // A single try covers every write, so the first failure skips all later keys while
                // earlier commits remain. For example, if "dolphin_app_cy_interval" is "abc",
                // POST_TYPE and POST_PACKNAME are already saved but CY_INTERVAL and every flag
                // after it keep their old values.
                try {
                    PrefsStore store;
                    // Integer.parseInt throws on null or non-numeric text, which ends the whole
                    // copy, whereas Boolean.parseBoolean below just yields false for anything but
                    // "true" in any letter case.
                    int postType = Integer.parseInt(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_user_new_mode"));
                    String packName = UMRemoteConfig.getInstance().getConfigValue("dolphin_app_user_new");
                    store = PrefsStore.getInstance();
                    // commit writes synchronously, so each value is on disk before the next key is
                    // read.
                    store.editor.putInt("POST_TYPE", postType);
                    store.editor.commit();
                    store = PrefsStore.getInstance();
                    store.editor.putString("POST_PACKNAME", packName);
                    store.editor.commit();

                    int interval = Integer.parseInt(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_cy_interval"));
                    store = PrefsStore.getInstance();
                    store.editor.putInt("CY_INTERVAL", interval);
                    store.editor.commit();

                    boolean canShowClass = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_inter_class"));
                    store = PrefsStore.getInstance();
                    store.editor.putBoolean("CAN_CLASS_INTER", canShowClass);
                    store.editor.commit();

                    boolean canShowSplash = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_inter_splash"));
                    store = PrefsStore.getInstance();
                    store.editor.putBoolean("CAN_SPLASH_INTER", canShowSplash);
                    store.editor.commit();

                    int rewardLength = Integer.parseInt(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_skip_length"));
                    store = PrefsStore.getInstance();
                    store.editor.putInt("REWARDED_SIZE", rewardLength);
                    store.editor.commit();

                    boolean canShowTell = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_tell_ys"));
                    store = PrefsStore.getInstance();
                    store.editor.putBoolean("CAN_NATIVE_TELL", canShowTell);
                    store.editor.commit();

                    boolean canShowPaper = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_ys_reward"));
                    store = PrefsStore.getInstance();
                    store.editor.putBoolean("CAN_NATIVE_PAPER", canShowPaper);
                    store.editor.commit();

                    boolean canShowBanner = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_banner_read"));
                    store = PrefsStore.getInstance();
                    store.editor.putBoolean("CAN_SHOW_BANNER", canShowBanner);
                    store.editor.commit();

                    boolean showRewardFlag = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("dolphin_app_reward_switch"));
                    store = PrefsStore.getInstance();
                    store.editor.putBoolean("REWARDED_FLAG", showRewardFlag);
                    store.editor.commit();
                } catch (Exception exception) {
                }

            }
        });
        // preInit is called before init, with the same key and channel in both calls.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "gm");
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "gm",
                1, "");
    }

    public final void initAdSdk() {
        // Set before initSdk so the server choice is already in place when the SDK initialises.
        TradPlusSdk.setCnServer(false);
        TradPlusSdk.initSdk(this, getString(R.string.dolphin_ad_id));
    }

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creating any activity clears the flag, so a cold start or a newly created
                // activity never triggers the return-from-background splash below.
                AdManager.loaded = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Refreshing both overlays on every start applies preference changes made while
                // this activity was in the background.
                updateNightOverlay(activity);
                updateEyeOverlay(activity);
                // Trace: pressing Home stops the last activity (count 1 to 0, loaded becomes
                // true); coming back starts it (0 to 1), and with loaded still true the ad check
                // runs and may open SplashActivity. Creating that SplashActivity fires
                // onActivityCreated, which sets loaded back to false.
                startedActivityCount++;
                if (startedActivityCount == 1 && AdManager.loaded) {
                    if (AdManager.getInstance().canShowInterstitial(activity)) {
                        Intent intent = new Intent(activity, SplashActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    AdManager.loaded = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes entries right away instead of waiting for the weak keys to be collected;
                // the overlay views themselves are not removed here.
                if (nightOverlays.containsKey(activity)) {
                    nightOverlays.remove(activity);
                }
                if (eyeOverlays.containsKey(activity)) {
                    eyeOverlays.remove(activity);
                }
            }
        });
    }

}
