/*
 * Binds SettingActivity to its layout: five views are looked up by id under the given root, the
 * two rows the activity reads are stored in its fields, and each of the five gets a click listener
 * that calls target.click with the tapped view. The activity tells the views apart by id. unbind
 * is empty, so the fields keep their references after it is called.
 */
package com.valvaza.maintext.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinSet;

public class SettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and puts this description
    // string in the message.
    view = Utils.findRequiredView(source, R.id.dolphinSetClear, "field 'dolphinSetClear' and method 'click'");
    // castView checks that the view really is a DolphinSet before it is stored in the activity
    // field.
    target.dolphinSetClear = Utils.castView(view, R.id.dolphinSetClear, "field 'dolphinSetClear'", DolphinSet.class);
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is still
    // being handled, so a double tap cannot run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dolphinSetVc, "field 'dolphinSetVc' and method 'click'");
    target.dolphinSetVc = Utils.castView(view, R.id.dolphinSetVc, "field 'dolphinSetVc'", DolphinSet.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Back, web and feedback are only wired for clicks; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dolphinSetWeb, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dolphinSetFeed, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
