package app.audio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dolphinbook.haitun.R;

import app.util.DolphinUtils;
import app.dolphin.PrefsStore;

import java.util.List;

public class MarketPrompter {

    public static MarketPrompter instance;

    public MarketPrompter() {
    }

    public boolean shouldShowPrompt(Context ctx) {
        Intent intent = new Intent();
        // Probe URI: only its market scheme matters, to find out whether any installed activity
        // handles market links.
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> marketApps = ctx.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean hasAppMarket = marketApps.size() != 0;
        if (!hasAppMarket) {
            return false;
        }
        // Any stored POST_TYPE value other than -1 suppresses the prompt.
        boolean hasUpdatePrompt = PrefsStore.getInstance().preferences.getInt("POST_TYPE", -1) != -1;
        if (hasUpdatePrompt) {
            return false;
        }
        boolean alreadyRated = PrefsStore.getInstance().preferences.getBoolean("HAS_GOOGLPLAY", false);
        if (alreadyRated) {
            return false;
        }
        long firstEnterApp = PrefsStore.getInstance().preferences
                .getLong("FIRST_ENTER_DOLPHIN", System.currentTimeMillis());
        boolean justInstall =
                (System.currentTimeMillis() - firstEnterApp) < 1000 * 60 * 60 * 24;
        if (justInstall) {
            return false;
        }
        long lastPromptTime = PrefsStore.getInstance().preferences.getLong("GOOGLO_PLAY_DATE", 0);
        long sinceLastPrompt = System.currentTimeMillis() - lastPromptTime;
        // 259,200,000 ms, which still fits in an int, so the int multiplication does not overflow.
        long threeDays = 1000 * 60 * 60 * 24 * 3;
        // A zero date means no prompt was ever recorded, which skips the three-day wait.
        if (lastPromptTime != 0 && sinceLastPrompt < threeDays) {
            return false;
        }
        PrefsStore store = PrefsStore.getInstance();
        // The method is not a pure query: each true result stores the current time and starts a
        // new three-day wait.
        store.editor.putLong("GOOGLO_PLAY_DATE", System.currentTimeMillis());
        store.editor.commit();
        return true;
    }

    public static MarketPrompter getInstance() {
        if (instance == null) {
            synchronized (MarketPrompter.class) {
                if (instance == null) {
                    instance = new MarketPrompter();
                }
            }
        }
        return instance;
    }

    public void openMarket(Context context) {
        String market = "market://details?id=";
        try {
            String packageName = "com.dolphinbook.haitun";
            Uri uri = Uri.parse(market + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DolphinUtils.showToastRes(R.string.youhas_no_google);
        }
    }
}
