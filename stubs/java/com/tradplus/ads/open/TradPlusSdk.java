// Stand-in for the TradPlus ads SDK (com.tradplus.ads.open.TradPlusSdk): no ad network here; init only records the app id.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {

    public static boolean cnServer;
    public static String appId;

    public static void setCnServer(boolean cn) {
        cnServer = cn;
    }

    public static void initSdk(Context context, String id) {
        appId = id;
    }
}
