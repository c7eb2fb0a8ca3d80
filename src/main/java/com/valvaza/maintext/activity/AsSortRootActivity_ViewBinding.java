/*
 * Wires AsSortRootActivity to its layout. It fills the indicator, pager, title and loader fields
 * from required views and sends ivBack taps to clickItem.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AsSortRootActivity_ViewBinding implements Unbinder {

    @UiThread
    public AsSortRootActivity_ViewBinding(final AsSortRootActivity target, View source) {
        // A missing or mistyped view fails here at bind time rather than leaving a null field for
        // initView to use.
        target.asSortIndictor = Utils.findRequiredViewAsType(source, R.id.asSortIndictor, "field 'asSortIndictor'", MagicIndicator.class);
        target.asSortPager = Utils.findRequiredViewAsType(source, R.id.asSortPager, "field 'asSortPager'", ViewPager.class);
        target.tvAsSortTitle = Utils.findRequiredViewAsType(source, R.id.tvAsSortTitle, "field 'tvAsSortTitle'", TextView.class);
        target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
        // Taps are debounced before clickItem runs, so a quick double tap on back calls finish
        // once.
        Utils.findRequiredView(source, R.id.ivBack, "method 'clickItem'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickItem(p0);
                    }
                });
    }

    /**
     * Unbind leaves all four fields and the listener in place.
     */
    @Override
    public void unbind() {
    }
}
