/*
 * Binds the pager and the tab strip from the inflated layout to the fields of the category host
 * fragment.
 */
package com.valvaza.maintext.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AsSortFragment_ViewBinding implements Unbinder {
  @UiThread
  public AsSortFragment_ViewBinding(AsSortFragment target, View source) {
    // Each lookup throws if the id is absent or the view has another type.
    target.asSortPage = Utils.findRequiredViewAsType(source, R.id.asSortPage, "field 'asSortPage'", ViewPager.class);
    target.asSortIndictor = Utils.findRequiredViewAsType(source, R.id.asSortIndictor, "field 'asSortIndictor'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
  }
}
