// Stand-in for Umeng remote config (com.umeng.cconfig.UMRemoteConfig). There is no config server here: the
// defaults XML (<defaultsMap><entry><key/><value/></entry>...) is read once the SDK has a context
// (UMConfigure.init), a fetch completes on the main thread with those values, and activeFetchConfig
// makes the fetched values the ones getConfigValue answers with.
package com.umeng.cconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class UMRemoteConfig {

    public static final UMRemoteConfig instance = new UMRemoteConfig();
    public RemoteConfigSettings settings;
    public OnConfigStatusChangedListener listener;
    public int defaultsRes;
    public final Map<String, String> defaults = new HashMap<>();
    public final Map<String, String> fetched = new HashMap<>();
    public final Map<String, String> active = new HashMap<>();

    public static UMRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setDefaults(int xmlRes) {
        defaultsRes = xmlRes;
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Active values first, then the defaults.
     */
    public String getConfigValue(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public void activeFetchConfig() {
        active.putAll(fetched);
        if (listener != null) {
            listener.onActiveComplete();
        }
    }

    /**
     * Called by UMConfigure: reads the defaults, then completes a fetch (which, with no server, brings the
     * default values).
     */
    public void start(Context context) {
        if (defaults.isEmpty() && defaultsRes != 0) {
            readDefaults(context);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            fetched.putAll(defaults);
            if (listener != null) {
                listener.onFetchComplete();
            }
        });
    }

    public void readDefaults(Context context) {
        try (XmlResourceParser parser = context.getResources().getXml(defaultsRes)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
