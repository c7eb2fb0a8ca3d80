/*
 * Binds the views of an AsSortLittleFragment layout to the fragment's fields and sends clicks on
 * six text labels to its onContentClick method. The constructor does all the work in one pass over
 * the source view, so every field below is set before it returns. A view that is missing or of the
 * wrong type makes the lookup throw, and the quoted field text appears in the error message.
 * Clicks go through a debouncing listener, which drops a repeat click that arrives before the
 * previous one has been handled.
 */
package com.valvaza.maintext.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.smartscroll.SmarterScroller;

public class AsSortLittleFragment_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread; source is the root view that holds every id looked up below.
     */
    @UiThread
    public AsSortLittleFragment_ViewBinding(AsSortLittleFragment target, View source) {
        // The category list and the four tag lists are plain required lookups and get no listener.
        target.listTotalCate = Utils.findRequiredViewAsType(source, R.id.listTotalCate, "field 'listTotalCate'", RecyclerView.class);
        target.tagList1 = Utils.findRequiredViewAsType(source, R.id.tagList1, "field 'tagList1'", RecyclerView.class);
        target.tagList2 = Utils.findRequiredViewAsType(source, R.id.tagList2, "field 'tagList2'", RecyclerView.class);
        target.tagList3 = Utils.findRequiredViewAsType(source, R.id.tagList3, "field 'tagList3'", RecyclerView.class);
        target.tagList4 = Utils.findRequiredViewAsType(source, R.id.tagList4, "field 'tagList4'", RecyclerView.class);
        View view;
        // For clickable views the raw View is kept in a local, so the same object gets both the
        // typed field and the listener. The cast is a separate step, so a type error names only
        // the field.
        view = Utils.findRequiredView(source, R.id.tvTagOne, "field 'tvTagOne' and method 'onContentClick'");
        target.tvTagOne = Utils.castView(view, R.id.tvTagOne, "field 'tvTagOne'", TextView.class);
        // All six click bindings pass the clicked view itself, so onContentClick must tell them
        // apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTagTwo, "field 'tvTagTwo' and method 'onContentClick'");
        target.tvTagTwo = Utils.castView(view, R.id.tvTagTwo, "field 'tvTagTwo'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTagThree, "field 'tvTagThree' and method 'onContentClick'");
        target.tvTagThree = Utils.castView(view, R.id.tvTagThree, "field 'tvTagThree'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTagFour, "field 'tvTagFour' and method 'onContentClick'");
        target.tvTagFour = Utils.castView(view, R.id.tvTagFour, "field 'tvTagFour'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTagFive, "field 'tvTagFive' and method 'onContentClick'");
        target.tvTagFive = Utils.castView(view, R.id.tvTagFive, "field 'tvTagFive'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        // The layout must hold a SmarterScroller here, not just any scroll view, or the type check
        // fails.
        target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", SmarterScroller.class);
        target.tvTagItem = Utils.findRequiredViewAsType(source, R.id.tvTagItem, "field 'tvTagItem'", TextView.class);
        target.tvTagItem1 = Utils.findRequiredViewAsType(source, R.id.tvTagItem1, "field 'tvTagItem1'", TextView.class);
        target.tvTagItem2 = Utils.findRequiredViewAsType(source, R.id.tvTagItem2, "field 'tvTagItem2'", TextView.class);
        target.tvTagItem3 = Utils.findRequiredViewAsType(source, R.id.tvTagItem3, "field 'tvTagItem3'", TextView.class);
        target.tvTagItem4 = Utils.findRequiredViewAsType(source, R.id.tvTagItem4, "field 'tvTagItem4'", TextView.class);
        target.tvTagItem5 = Utils.findRequiredViewAsType(source, R.id.tvTagItem5, "field 'tvTagItem5'", TextView.class);
        // The field name and the layout id differ here: the view is found under rankerList but
        // stored in rankListItems.
        target.rankListItems = Utils.findRequiredViewAsType(source, R.id.rankerList, "field 'rankListItems'", RecyclerView.class);
        // tvBangDan is the last clickable label bound, after the rank list, and it shares the same
        // click handler.
        view = Utils.findRequiredView(source, R.id.tvBangDan, "field 'tvBangDan' and method 'onContentClick'");
        target.tvBangDan = Utils.castView(view, R.id.tvBangDan, "field 'tvBangDan'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
    }

    /**
     * Releases nothing; the fields and listeners set by the constructor stay in place after
     * unbind.
     */
    @Override
    public void unbind() {
    }
}
