/*
 * Finds the three views that the book list fragment needs in the inflated layout and assigns them
 * to its public fields.
 */
package com.valvaza.maintext.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.swipelayout.SmartRefreshLayout;

public class AsSortBookFragment_ViewBinding implements Unbinder {
  @UiThread
  public AsSortBookFragment_ViewBinding(AsSortBookFragment target, View source) {
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails here rather than later.
    target.colphinCateBookList = Utils.findRequiredViewAsType(source, R.id.colphinCateBookList, "field 'colphinCateBookList'", RecyclerView.class);
    target.refreshingLayout = Utils.findRequiredViewAsType(source, R.id.refreshingLayout, "field 'refreshingLayout'", SmartRefreshLayout.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
  }

  @Override
  public void unbind() {
  }
}
