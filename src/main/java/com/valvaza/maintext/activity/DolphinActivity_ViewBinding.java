/*
 * Fills the view fields of a DolphinActivity from an inflated layout and sends the clicks of five
 * views to its click method. The constructor does all the work, so the layout holding every listed
 * id must already sit under source; wentMoreView is both stored and clickable, while the download,
 * back, back-root and collect views are only wired for clicks.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.bookgrapha.loader.ContentPage;
import com.valvaza.maintext.ui.dolphalayuts.DolphinGuide;
import com.valvaza.maintext.ui.dolphalayuts.DolphinJieSuo;
import com.valvaza.maintext.ui.dolphalayuts.DolphinMain;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

public class DolphinActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws IllegalStateException, naming the field or method, if the id is absent.
     * The typed lookups also fail when the found view is not of the requested class, so a layout
     * edit that drops or retypes any of these ids breaks binding at once.
     */
    @UiThread
    public DolphinActivity_ViewBinding(DolphinActivity target, View source) {
        target.dolphinBottom = Utils.findRequiredView(source, R.id.dolphinBottom, "field 'dolphinBottom'");
        target.dolphinSetting = Utils.findRequiredViewAsType(source, R.id.dolphinSetting, "field 'dolphinSetting'", DolphinMain.class);
        target.dolphinGuiding = Utils.findRequiredViewAsType(source, R.id.dolphinGuiding, "field 'dolphinGuiding'", DolphinGuide.class);
        target.dolphinPaper = Utils.findRequiredViewAsType(source, R.id.dolphinPaper, "field 'dolphinPaper'", ContentPage.class);
        target.dolphinBarSetting = Utils.findRequiredViewAsType(source, R.id.dolphinBarSetting, "field 'dolphinBarSetting'", RelativeLayout.class);
        target.dolphinBg = Utils.findRequiredView(source, R.id.dolphinBg, "field 'dolphinBg'");
        target.dolphinBarView = Utils.findRequiredView(source, R.id.dolphinBarView, "field 'dolphinBarView'");
        target.toolbardolphin = Utils.findRequiredViewAsType(source, R.id.toolbardolphin, "field 'toolbardolphin'", Toolbar.class);
        target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
        target.dolphinAutomic = Utils.findRequiredView(source, R.id.dolphinAutomic, "field 'dolphinAutomic'");
        target.tvDolphinCollect = Utils.findRequiredViewAsType(source, R.id.tvDolphinCollect, "field 'tvDolphinCollect'", TextView.class);
        target.ivDolphinCollect = Utils.findRequiredViewAsType(source, R.id.ivDolphinCollect, "field 'ivDolphinCollect'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.wentMoreView, "field 'wentMoreView' and method 'click'");
        target.wentMoreView = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself on
        // the main thread, so a double tap calls click once. click receives the tapped view and
        // must tell the five sources apart by that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.dolphinJieSuo = Utils.findRequiredViewAsType(source, R.id.dolphinJieSuo, "field 'dolphinJieSuo'", DolphinJieSuo.class);
        target.dolphonBanner = Utils.findRequiredViewAsType(source, R.id.dolphonBanner, "field 'dolphonBanner'", FrameLayout.class);
        View downBookView;
        // This view is kept in no field, only by its listener, so the activity meets it solely as
        // the view passed to click.
        downBookView = Utils.findRequiredView(source, R.id.viewDownBook, "method 'click'");
        downBookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        View backView;
        backView = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        View backRootView;
        backRootView = Utils.findRequiredView(source, R.id.ivBackRoot, "method 'click'");
        backRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        View collectBookView;
        collectBookView = Utils.findRequiredView(source, R.id.viewCollectBook, "method 'click'");
        collectBookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    /**
     * Neither clears the target's fields nor removes the listeners, so the activity keeps its view
     * references after this returns.
     */
    public void unbind() {
    }
}
