/*
 * Fills SoonFragment's list and loader fields from the inflated layout by id. It throws if either
 * view is missing or of the wrong type, and unbind clears nothing.
 */
package com.valvaza.maintext.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

public class SoonFragment_ViewBinding implements Unbinder {
  @UiThread
  public SoonFragment_ViewBinding(SoonFragment target, View source) {
    target.recyclerPackScan = Utils.findRequiredViewAsType(source, R.id.recyclerPackScan, "field 'recyclerPackScan'", RecyclerView.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
  }

  @Override
  public void unbind() {
  }
}
