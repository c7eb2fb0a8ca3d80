/*
 * Binds TagsMarkActivity's four view fields by id under the given root. The ids differ from the
 * field names: asSortIndictor fills tagIndicator, asSortPager fills tagPager and tvAsSortTitle
 * fills tvTagTitle. A missing or wrongly typed view throws. The back arrow is wired only for
 * clicks, and each debounced tap calls target.clickItem. unbind is empty.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TagsMarkActivity_ViewBinding implements Unbinder {
  @UiThread
  public TagsMarkActivity_ViewBinding(final TagsMarkActivity target, View source) {
    View view;
    target.tagIndicator = Utils.findRequiredViewAsType(source, R.id.asSortIndictor, "field 'tagIndicator'", MagicIndicator.class);
    target.tagPager = Utils.findRequiredViewAsType(source, R.id.asSortPager, "field 'tagPager'", ViewPager.class);
    target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvAsSortTitle, "field 'tvTagTitle'", TextView.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
    // The back arrow has no field; clickItem matches it by id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItem(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
