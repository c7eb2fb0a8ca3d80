/*
 * Settings screen that shows how much space the app's storage folder (FileUtils.dolphinDir) uses
 * and the installed version name, and routes row taps to feedback mail, cache clearing, a web page
 * or closing. The view fields are filled in by SettingActivity_ViewBinding, which also sends every
 * bound tap to click; initView dereferences both fields, so that binding has to have run first.
 * Clearing and the size label share the same folder, so the label is refreshed right after a
 * clear.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.ui.localviews.DolphinSet;

import app.util.DolphinUtils;
import app.reader.store.FileUtils;
import app.dialog.ConfirmDialog;
import lib.reader.core.mvp.base.BasePresenter;

public class SettingActivity extends BaseActivity {
    /**
     * Row whose trailing text shows the folder size; rewritten by initView and again after each
     * clear.
     */
    public DolphinSet dolphinSetClear;
    /**
     * Row whose trailing text shows the version name, or nothing when the lookup fails.
     */
    public DolphinSet dolphinSetVc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        //总cache，传入的是文件夹，
        dolphinSetClear.setDolphinSetEnd(FileUtils.getFolderSizeText(FileUtils.dolphinDir));

        String versionName;
        // Reads versionName from the app's own package info; any exception leaves the text empty
        // instead of stopping the screen from opening.
        try {
            versionName = DolphinApplication.instance.getPackageManager()
                    .getPackageInfo(DolphinApplication.instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        dolphinSetVc.setDolphinSetEnd(versionName);


    }

    public void click(View view) {
        // One handler serves every bound view, chosen by view id; ids it does not know fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.dolphinSetFeed:
                sendFeedback(this);
                break;
            case R.id.dolphinSetVc:
                // Only a fixed string resource is shown as a toast; no version check happens here.
                DolphinUtils.showToastRes(R.string.now_the_app_new);
                break;
            case R.id.dolphinSetClear:
                // The folder is deleted only when the user confirms; onCancel is empty, so
                // dismissing changes nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setFinishName(R.string.clean_down_title);
                confirmDialog.promptView.setText(R.string.clean_down_desc);
                confirmDialog.setCallback(new ConfirmDialog.ConfirmActionListener() {
                    @Override
                    public void onConfirm() {
                        // Recreating the folder after the recursive delete keeps the path present
                        // for later writes, and measuring it again makes the label show the size
                        // of the now empty folder.
                        FileUtils.deleteRecursively(FileUtils.dolphinDir);
                        FileUtils.getOrCreateDir(FileUtils.dolphinDir);
                        dolphinSetClear.setDolphinSetEnd(FileUtils.getFolderSizeText(FileUtils.dolphinDir));
                        DolphinUtils.showToastRes(R.string.has_clear_my_cache);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                confirmDialog.show();
                break;
            case R.id.dolphinSetWeb:
                AgentWebActivity.start(this);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI only matches apps that handle email, and the
     * recipient, subject and body come from string resources. Any exception thrown while starting
     * the chooser is caught and ignored, so the tap then does nothing.
     */
    public void sendFeedback(Context context) {
        String[] recipients = new String[]{getString(R.string.mail_dest)};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.give_the_suggest));

        try {
            context.startActivity(Intent.createChooser(intent, getString(R.string.chos_email_app)));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the settings screen from any Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
