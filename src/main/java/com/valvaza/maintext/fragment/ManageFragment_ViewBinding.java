/*
 * Connects ManageFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the fragment's public fields. It then attaches debounced click listeners to two
 * items, and both forward to the fragment's click method. unbind does nothing, so the fields keep
 * their view references.
 */
package com.valvaza.maintext.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ManageFragment_ViewBinding implements Unbinder {
  @UiThread
  public ManageFragment_ViewBinding(final ManageFragment target, View source) {
    // Each lookup throws if source lacks the id or the view is not of the requested type. The
    // quoted string names the field in that error.
    target.managePage = Utils.findRequiredViewAsType(source, R.id.managePage, "field 'managePage'", ViewPager.class);
    target.manageIndictor = Utils.findRequiredViewAsType(source, R.id.manageIndictor, "field 'manageIndictor'", MagicIndicator.class);
    target.tvEndManage = Utils.findRequiredViewAsType(source, R.id.tvEndManage, "field 'tvEndManage'", TextView.class);
    target.ivEditCollect = Utils.findRequiredViewAsType(source, R.id.ivEditCollect, "field 'ivEditCollect'", ImageView.class);
    // A DebouncingOnClickListener drops taps that come in quick succession, so a double tap opens
    // a screen or dialog only once.
    Utils.findRequiredView(source, R.id.editCollectItem, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    Utils.findRequiredView(source, R.id.lookforItem, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
