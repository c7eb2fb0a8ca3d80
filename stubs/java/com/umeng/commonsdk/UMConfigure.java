// Stand-in for Umeng's common SDK (com.umeng.commonsdk.UMConfigure): no analytics here; init hands the context to
// the remote config stand-in, which then completes its fetch.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.cconfig.UMRemoteConfig;

public class UMConfigure {

    public static boolean logEnabled;
    public static String appKey;
    public static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        UMRemoteConfig.getInstance().start(context);
    }
}
