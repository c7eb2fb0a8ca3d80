/*
 * Binds the shelf fragment's refresh layout, list and loader by id, failing during construction if
 * any is missing or of another type. unbind sets all three back to null.
 */
package com.valvaza.maintext.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

/**
 * 书架
 */
public class DolphinCollectFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment. unbind clears it before nulling the fields.
   */
  private DolphinCollectFragment target;

  @UiThread
  public DolphinCollectFragment_ViewBinding(DolphinCollectFragment target, View source) {
    this.target = target;

    target.swipingRefresh = Utils.findRequiredViewAsType(source, R.id.swipingRefresh, "field 'swipingRefresh'", SwipeRefreshLayout.class);
    target.dolphinCollectList = Utils.findRequiredViewAsType(source, R.id.dolphinCollectList, "field 'dolphinCollectList'", RecyclerView.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
  }

  @Override
  public void unbind() {
    DolphinCollectFragment target = this.target;
    this.target = null;

    target.swipingRefresh = null;
    target.dolphinCollectList = null;
    target.dolphinLoader = null;
  }
}
