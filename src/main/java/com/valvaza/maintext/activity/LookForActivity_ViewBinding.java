/*
 * Fills LookForActivity's fields from the inflated layout in one constructor pass and attaches
 * debounced click listeners. The activity reads these fields directly, so each one it uses must be
 * bound here. ivBack and tvLookforRefresh have no field, so click can tell them apart only by id.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.layouttags.DolphinTag;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

/**
 * Wires LookForActivity's views into its fields and sends clicks on search, clean, clear, back and refresh
 * to target.click. Construction throws if any of these ids is missing from the inflated layout or
 * has another type.
 */
public class LookForActivity_ViewBinding implements Unbinder {
  @UiThread
  public LookForActivity_ViewBinding(final LookForActivity target, View source) {
    target.editTextLookFor = Utils.findRequiredViewAsType(source, R.id.editTextLookFor, "field 'editTextLookFor'", EditText.class);
    View view;
    // One lookup serves both the field and the listener; castView throws when the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivLookforClean, "field 'ivLookforClean' and method 'click'");
    target.ivLookforClean = Utils.castView(view, R.id.ivLookforClean, "field 'ivLookforClean'", ImageView.class);
    // A second tap before the main thread resets ButterKnife's shared debounce flag is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLookfor, "field 'ivLookfor' and method 'click'");
    target.ivLookfor = Utils.castView(view, R.id.ivLookfor, "field 'ivLookfor'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The three RecyclerViews get their layout managers and adapters later, in initView.
    target.hotLookforList = Utils.findRequiredViewAsType(source, R.id.hotLookforList, "field 'hotLookforList'", RecyclerView.class);
    target.lookforBookList = Utils.findRequiredViewAsType(source, R.id.lookforBookList, "field 'lookforBookList'", RecyclerView.class);
    target.lookforHist = Utils.findRequiredViewAsType(source, R.id.lookforHist, "field 'lookforHist'", RecyclerView.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
    view = Utils.findRequiredView(source, R.id.tvLookforClear, "field 'tvLookforClear' and method 'click'");
    target.tvLookforClear = Utils.castView(view, R.id.tvLookforClear, "field 'tvLookforClear'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.lookforHistTags = Utils.findRequiredViewAsType(source, R.id.lookforHistTags, "field 'lookforHistTags'", DolphinTag.class);
    target.tvNoLookfor = Utils.findRequiredViewAsType(source, R.id.tvNoLookfor, "field 'tvNoLookfor'", TextView.class);
    // Bound as a plain View; the activity only changes its visibility.
    target.lookforContainer = Utils.findRequiredView(source, R.id.lookforContainer, "field 'lookforContainer'");
    // Listener only: this tap reaches the click case that finishes the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Listener only: this tap reaches the click case that reshuffles the hot list.
    view = Utils.findRequiredView(source, R.id.tvLookforRefresh, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Leaves the fields and listeners set.
   */
  @Override
  public void unbind() {
  }
}
