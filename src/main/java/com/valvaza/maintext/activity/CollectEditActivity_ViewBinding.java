/*
 * Wires CollectEditActivity to its layout. It fills the list, text, image and loader fields and
 * sends taps on tvRemoveCollect, back and layoutCheckBooks to the same click method. click tells
 * the three apart by view id. Each listener is debounced, so rapid repeat taps are dropped.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

public class CollectEditActivity_ViewBinding implements Unbinder {

    @UiThread
    public CollectEditActivity_ViewBinding(final CollectEditActivity target, View source) {
        target.collectEditList = Utils.findRequiredViewAsType(source, R.id.collectEditList, "field 'collectEditList'", RecyclerView.class);
        target.tvCheckBooks = Utils.findRequiredViewAsType(source, R.id.tvCheckBooks, "field 'tvCheckBooks'", TextView.class);
        // The remove view is looked up once and then cast. The same instance becomes both the
        // tvRemoveCollect field and the click source.
        View viewRemove = Utils.findRequiredView(source, R.id.tvRemoveCollect, "field 'tvRemoveCollect' and method 'click'");
        // castView checks that the found view is a TextView before it is stored in the field.
        target.tvRemoveCollect = Utils.castView(viewRemove, R.id.tvRemoveCollect, "field 'tvRemoveCollect'", TextView.class);
        viewRemove.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ivCheckBooks = Utils.findRequiredViewAsType(source, R.id.ivCheckBooks, "field 'ivCheckBooks'", ImageView.class);
        target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
        // The back view has no field; it only forwards its taps to click.
        Utils.findRequiredView(source, R.id.back, "method 'click'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        // The whole checkbox row, not just its icon or text, receives the select-all tap.
        Utils.findRequiredView(source, R.id.layoutCheckBooks, "method 'click'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
    }

    /**
     * Nothing is released on unbind, so every field and listener stays attached.
     */
    @Override
    public void unbind() {
    }
}
