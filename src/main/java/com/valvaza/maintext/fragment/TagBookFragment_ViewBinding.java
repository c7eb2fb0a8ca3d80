/*
 * Assigns TagBookFragment's loader, refresh layout and list fields from the inflated layout. The
 * list field is looked up under the id colphinCateBookList, so the layout must carry that id. Each
 * lookup throws if the view is absent or of another type, and unbind clears nothing.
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

public class TagBookFragment_ViewBinding implements Unbinder {
  @UiThread
  public TagBookFragment_ViewBinding(TagBookFragment target, View source) {
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
    target.refreshingLayout = Utils.findRequiredViewAsType(source, R.id.refreshingLayout, "field 'refreshingLayout'", SmartRefreshLayout.class);
    target.colphinTagBookList = Utils.findRequiredViewAsType(source, R.id.colphinCateBookList, "field 'colphinTagBookList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
