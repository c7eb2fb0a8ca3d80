/*
 * Colors the status bar from a color resource that each subclass picks, and also the navigation
 * bar where StatusBarStyle reports dark mode support, choosing dark or light bar icons by how
 * light that color is. onCreate creates the helper, reads the resource through the overridable
 * getStatusBarColorRes, then styles the bars once. onConfigurationChanged applies a helper from
 * StatusBarStyle.from again.
 */
package com.valvaza.maintext.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;

import app.util.DolphinUtils;
import lib.reader.core.mvp.base.BasePresenter;
import novel.reader.app.statusbar.StatusBarStyle;

/**
 * 1. 判断是否应该为Dark主题
 * 2. 获取当前activity StatusBar的颜色
 * 3. 判断StatusBar是否浅色, 如果是, 也启动dark模式
 *
 */
public abstract class ImmersiveActivity<T extends BasePresenter> extends BaseActivity<T> {

    public StatusBarStyle statusBarHelper;
    /**
     * Color resource id read by applyStatusBarStyle; it is set once in onCreate from
     * getStatusBarColorRes.
     */
    public int statusBarColorRes;

    /**
     * Override to change the bar color; the default is transparent.
     */
    public int getStatusBarColorRes() {
        return R.color.transparent;
    }


    /**
     * 颜色跟着activity的属性, 改变statusbarhelper
     */
    public void applyStatusBarStyle() {

            // Any exception is caught and dropped, so a failure anywhere in this block is silent.
            try {
                //颜色
                statusBarHelper.params.statusBarColor = getResources().getColor(statusBarColorRes);
                //warning ，注意！这里浅色代表深色模式
                if (DolphinUtils.isLightColor(getResources().getColor(statusBarColorRes))) {
                    statusBarHelper.setStatusBarDarkFont(true, 0.2F);
                } else {
                    statusBarHelper.setStatusBarDarkFont(false, 0);
                }

                // The navigation bar is recolored only when dark mode is supported; otherwise only
                // the status bar changes.
                if (StatusBarStyle.isDarkModeSupported()){
                    statusBarHelper.setNavBarColor(getResources().getColor(statusBarColorRes));
                    if (DolphinUtils.isLightColor(getResources().getColor(statusBarColorRes))) {
                        statusBarHelper.setNavigationBarDarkIcon(true, 0.3F);
                    } else {
                        statusBarHelper.setNavigationBarDarkIcon(false, 0.3F);
                    }
                }
                statusBarHelper.apply();
            }catch (Exception ignore){

            }



    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setImportantForAutofill exists from API 26; this value keeps the decor view and all its
        // descendants out of autofill.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Order matters: applyStatusBarStyle reads both statusBarHelper and statusBarColorRes, so
        // both must be set first.
        statusBarHelper = StatusBarStyle.from(this);
        // 获得状态栏的颜色
        statusBarColorRes = getStatusBarColorRes();
        //第一次运行时设置颜色和夜间模式
        applyStatusBarStyle();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Android calls this only for configuration changes the activity declares it handles;
        // other changes recreate the activity, and onCreate then styles the bars again.
        super.onConfigurationChanged(newConfig);
        //系统深浅模式切换时需要同步修改
        StatusBarStyle.from(this).apply();
    }
}
