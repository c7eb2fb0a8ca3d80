/*
 * Shows a full-screen dialog that hosts a DolphinPlayerLayout and registers itself as that
 * layout's player listener and as its own dismiss listener. Callers set ownerActivity, and
 * isOwnedBy checks it. Closing the dialog through closeAndFinish, or a back press that the layout
 * allows, also finishes the owner when it is a DolphinActivity. Every dismissal destroys the
 * native ad held by AdManager.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.DolphinPlayerLayout;
import com.tradplus.ads.open.nativead.TPNative;

import app.ad.AdManager;
import com.valvaza.maintext.app.dialog.base.BaseDialog;

public class DolphinPlayDialog extends BaseDialog implements DolphinPlayerLayout.PlayerListener, DialogInterface.OnDismissListener {

    /**
     * Set by callers. While it is null, isOwnedBy returns false, and neither closeAndFinish nor
     * onBackPressed finishes any activity.
     */
    public Activity ownerActivity;
    public DolphinBook book;
    /**
     * Assigned in initView. onBackPressed uses it without a null check, so initView must have run
     * before a back press.
     */
    public DolphinPlayerLayout playerLayout;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Destroys the native ad held by AdManager whenever this dialog closes; initView
        // registers this as the dismiss listener.
        TPNative tellAd = AdManager.getInstance().tellNativeAd;
        if (tellAd != null) {
            tellAd.onDestroy();
        }
    }

    public DolphinPlayDialog(@NonNull Context context) {
        // Uses the platform light theme with no action bar, so the dialog can fill the screen
        // instead of taking a framed dialog style.
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Override
    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getAttributes().windowAnimations = R.style.Dolphin_PopIn;
        }
    }

    @Override
    public void initView(View view) {
        playerLayout = view.findViewById(R.id.speakerLayout);
        playerLayout.setDolphinPlayListener(this);
        setOnDismissListener(this);
    }

    /**
     * Owners are compared by local class name, not by identity, so any instance of the same
     * activity class counts as the owner.
     */
    public boolean isOwnedBy(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (ownerActivity == null) {
            return false;
        }
        return ownerActivity.getLocalClassName().equals(activity.getLocalClassName());
    }

    @Override
    public int getLayoutResId() {
        // requestWindowFeature only takes effect before the content view is set, so the call sits
        // in the method that supplies the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dialog_play_layout;
    }

    public void closeAndFinish() {
        // Only a DolphinActivity owner is finished. The dialog is always dismissed, which runs
        // onDismiss and destroys the ad.
        if (ownerActivity != null && ownerActivity instanceof DolphinActivity) {
            ownerActivity.finish();
        }
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // When showFinishPrompt returns false the back press is consumed: the dialog stays open and
        // no progress is saved.
        if (!playerLayout.showFinishPrompt())return;
        if (ownerActivity != null && ownerActivity instanceof DolphinActivity) {
            ownerActivity.finish();
        }
        // Progress is saved only on the back press path. closeAndFinish does not save it.
        playerLayout.saveProgress();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps never close the player. Only the back key or closeAndFinish do.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // A ColorDrawable with no colour is transparent, so the theme's window background does not
        // show behind the layout.
        window.setBackgroundDrawable(new ColorDrawable());
        // Lets the content lay out under the status and navigation bars while the bars stay
        // visible.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        // Without this flag, the bar colours set below are ignored.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }
}
