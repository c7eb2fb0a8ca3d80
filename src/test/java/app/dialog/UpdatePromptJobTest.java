package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.umeng.cconfig.UMRemoteConfig;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dolphin.PrefsStore;

/**
 * The update prompt: when the remote config names an update mode other than -1, the main screen
 * shows the prompt; its button opens the store page of the package the config names.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptJobTest {

    @After
    public void configBackToItsDefaults() {
        UMRemoteConfig.getInstance().defaults.clear();
    }

    @Test
    public void forcedUpdateLeadsToTheNamedPackage() {
        // what the remote config serves: mode 1 (no way out but the update), the new package
        UMRemoteConfig.getInstance().defaults.put("dolphin_app_user_new_mode", "1");
        UMRemoteConfig.getInstance().defaults.put("dolphin_app_user_new", "com.example.newreader");
        AppHost host = new AppHost();
        // a later start: the splash, then the main screen
        PrefsStore.getInstance().editor.putBoolean("ENTER_ONCE", false).commit();
        host.launch(SplashActivity.class);
        host.idle(1600);
        assertTrue(host.follow() instanceof MainActivity);

        DolphinUpDialog dialog = (DolphinUpDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        host.clickText("立即更新");
        assertEquals("market://details?id=com.example.newreader",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
