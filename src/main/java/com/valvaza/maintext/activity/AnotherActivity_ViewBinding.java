/*
 * Wires AnotherActivity to its layout. It fills the list, loader and title fields from their
 * required views and sends taps on ivBack to click.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

public class AnotherActivity_ViewBinding implements Unbinder {

    @UiThread
    public AnotherActivity_ViewBinding(final AnotherActivity target, View source) {
        // findRequiredViewAsType fails at bind time if a view is missing or has another type,
        // instead of leaving a null field.
        target.anotherList = Utils.findRequiredViewAsType(source, R.id.anotherList, "field 'anotherList'", RecyclerView.class);
        target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
        target.tvAnotherTitle = Utils.findRequiredViewAsType(source, R.id.tvAnotherTitle, "field 'tvAnotherTitle'", TextView.class);
        // The debouncing listener drops rapid repeat taps before calling click with the tapped
        // view.
        Utils.findRequiredView(source, R.id.ivBack, "method 'click'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
    }

    /**
     * Nothing is cleared on unbind, so the fields keep their view references.
     */
    @Override
    public void unbind() {
    }
}
