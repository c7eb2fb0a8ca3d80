package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.dolphin.PrefsStore;

/**
 * The reading language: "zh_tw" (Traditional) or "zh_cn" (Simplified), kept in the preference
 * DOLPHIN_LANGUAGE. {@link #language} is sent with the requests that show text as the user reads
 * it; {@link #DEFAULT} is the server's own script, for requests whose text the app converts itself.
 */
public class ApiConfig {

    public static final String DEFAULT = "zh_cn";

    public static String language = "zh_tw";

    public static boolean isTraditional() {
        return "zh_tw".equals(language);
    }

    public static void setLanguage(Context context, String lang) {
        language = lang;
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putString("DOLPHIN_LANGUAGE", lang);
        prefsStore.editor.commit();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(isTraditional() ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
