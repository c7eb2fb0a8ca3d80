/*
 * Base for the app's activities. It applies the saved language, inflates the layout, binds views
 * with ButterKnife and wires a presenter before calling subclass setup. onCreate's fixed order is
 * initView, then initData, then a light status bar, and onDestroy destroys the presenter.
 */
package com.valvaza.maintext.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.config.ApiConfig;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import lib.reader.core.mvp.base.BasePresenter;
import lib.reader.core.mvp.base.BasePresenterImpl;
import lib.reader.core.mvp.base.BaseView;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read and applied before super.onCreate and setContentView so the language is in place
        // before any layout is inflated; "zh_tw" is the fallback when nothing is saved.
        String language = PrefsStore.getInstance().prefs.getString("DOLPHIN_LANGUAGE", "zh_tw");
        ApiConfig.setLanguage(this, language);
        DolphinPrefs.getDolphinSex();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or less skips setContentView, so a subclass can build its content
        // itself.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Runs after setContentView so the views to bind already exist.
        ButterKnife.bind(this);
        presenter = createPresenter();
        // The presenter gets its view before initView and initData run; a presenter that is not a
        // BasePresenterImpl would throw a ClassCastException here.
        if (presenter != null) {
            ((BasePresenterImpl) presenter).view = this;
        }
        initView();
        initData();
        setLightStatusBar(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public abstract void initData();

    public abstract T createPresenter();

    public abstract int getLayoutId();

    public abstract void initView();

    public void refreshStatusBar() {
        DolphinPrefs.getDolphinSex();
        DolphinPrefs.isDolphinNightMode();
    }

    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (light) {
                // setSystemUiVisibility replaces the whole flag set, so any other system UI flags
                // set earlier are cleared; on versions below 6.0 nothing changes.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatusBar();
    }
}
