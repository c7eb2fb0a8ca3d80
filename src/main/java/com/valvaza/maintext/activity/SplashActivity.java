/*
 * Launch screen. On a first run it stores a first-entry timestamp and shows the welcome panel,
 * where the user picks a sex and a Chinese script. Tapping tvWentToMajor then stores ENTER_ONCE as
 * false and opens MainActivity. Once ENTER_ONCE is false, initView posts pendingStep to the main
 * handler. If this activity is not the root of its task, the step shows an interstitial ad and
 * finishes after 1000 ms. Otherwise the step opens MainActivity after 1500 ms. onDestroy removes
 * the same Runnable, and the choice widgets are set from stored preferences on both paths.
 */
package com.valvaza.maintext.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.ui.localviews.setting.ItemSplashView;

import app.ad.AdManager;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.config.ApiConfig;
import app.executor.AppExecutor;
import lib.reader.core.mvp.base.BasePresenter;

public class SplashActivity extends BaseActivity {
    public TextView firstEnterCn;
    public TextView firstEnterTw;
    public TextView tvWebAgent;
    public RelativeLayout layoutFistEnter;
    public ItemSplashView firstEnterMan;
    public ItemSplashView firstEnterWoman;
    /**
     * Delayed step shared between initView, which posts it, and onDestroy, which removes it; it
     * stays null on the first-run path.
     */
    public Runnable pendingStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        tvWebAgent.setText(Html.fromHtml(getResources().getString(R.string.desc_of_policy)));
        //是否是第一次进去
        if (PrefsStore.getInstance().preferences.getBoolean("ENTER_ONCE", true)) {
            PrefsStore prefsStore = PrefsStore.getInstance();
            prefsStore.editor.putLong("FIRST_ENTER_DOLPHIN", System.currentTimeMillis());
            // commit writes synchronously, so the timestamp is stored before the panel appears.
            prefsStore.editor.commit();
            layoutFistEnter.setVisibility(View.VISIBLE);
        } else {
            long delay;
            // When other activities sit below this one in the task, the splash only shows the ad
            // and closes itself instead of opening MainActivity.
            if (!isTaskRoot()) {
                pendingStep = () -> {
                    AdManager.getInstance().showCyInterstitial(SplashActivity.this, "");
                    finish();
                };
                delay = 1000L;
            } else {
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.editor.putBoolean("ENTER_ONCE", false);
                prefsStore.editor.commit();
                layoutFistEnter.setVisibility(View.GONE);
                // On the task-root path the flag is written as false again, the welcome panel is
                // hidden and MainActivity is opened after the delay.
                pendingStep = this::goToMain;
                delay = 1500L;
            }
            AppExecutor.mainHandler.postDelayed(pendingStep, delay);
        }
        // Both pairs are set from stored state and kept mutually exclusive, so exactly one of man
        // or woman, and one of Tw or Cn, is marked.
        boolean male = DolphinPrefs.getDolphinSex();
        firstEnterMan.setWelcomChecked(male);
        firstEnterWoman.setWelcomChecked(!male);
        boolean isTraditional = ApiConfig.isTraditional();
        firstEnterTw.setSelected(isTraditional);
        firstEnterCn.setSelected(!isTraditional);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving before the delay runs out drops the pending move on.
        AppExecutor.mainHandler.removeCallbacks(pendingStep);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.firstEnterMan:
                // Each choice is persisted at once, before the two widgets are toggled.
                DolphinPrefs.setDolphinSex(true);
                firstEnterMan.setWelcomChecked(true);
                firstEnterWoman.setWelcomChecked(false);
                break;
            case R.id.firstEnterWoman:
                DolphinPrefs.setDolphinSex(false);
                firstEnterWoman.setWelcomChecked(true);
                firstEnterMan.setWelcomChecked(false);
                break;
            case R.id.firstEnterTw:
                // Stores the script choice through ApiConfig using the code "zh_tw", or "zh_cn"
                // below.
                ApiConfig.setLanguage(this, "zh_tw");
                firstEnterTw.setSelected(true);
                firstEnterCn.setSelected(false);
                break;
            case R.id.firstEnterCn:
                ApiConfig.setLanguage(this, "zh_cn");
                firstEnterTw.setSelected(false);
                firstEnterCn.setSelected(true);
                break;
            // Ending the welcome panel stores ENTER_ONCE as false, so the next launch takes the
            // delayed path.
            case R.id.tvWentToMajor:
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.editor.putBoolean("ENTER_ONCE", false);
                prefsStore.editor.commit();
                goToMain();
                break;
            case R.id.tvWebAgent:
                AgentWebActivity.start(this);
                break;
        }
    }

    /**
     * finish removes the splash, so pressing back from MainActivity does not return to it.
     */
    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
