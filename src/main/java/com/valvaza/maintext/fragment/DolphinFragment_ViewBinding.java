/*
 * Connects the settings fragment's views to its fields and sends taps on the gender, settings,
 * language and share items to its click method. Every view is looked up as required, so a missing
 * id or a view of another type fails while the binding is constructed. unbind does nothing,
 * leaving fields and listeners set.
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
import com.valvaza.maintext.ui.localviews.setting.ItemSettingView;
import com.valvaza.maintext.ui.switchbutton.SwitchView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DolphinFragment_ViewBinding implements Unbinder {
  @UiThread
  public DolphinFragment_ViewBinding(final DolphinFragment target, View source) {
    // Each clickable item is found once as a plain view: the listener goes on that view and the
    // typed cast goes into the field.
    View view;
    view = Utils.findRequiredView(source, R.id.settingGender, "field 'settingGender' and method 'click'");
    target.settingGender = Utils.castView(view, R.id.settingGender, "field 'settingGender'", ItemSettingView.class);
    // Taps go through ButterKnife's debouncing listener. A burst of taps calls click once, until a
    // runnable it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingMySet, "field 'settingMySet' and method 'click'");
    target.settingMySet = Utils.castView(view, R.id.settingMySet, "field 'settingMySet'", ItemSettingView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingLan, "field 'settingLan' and method 'click'");
    target.settingLan = Utils.castView(view, R.id.settingLan, "field 'settingLan'", ItemSettingView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These views are bound without listeners, and the fragment updates them itself.
    // refreshSettings checks tvReadingHole, tvReadingToday and ivSettingGender for null because it
    // can run before this binding has set them.
    target.switchBlack = Utils.findRequiredViewAsType(source, R.id.switchBlack, "field 'switchBlack'", SwitchView.class);
    target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tvSettingTitle, "field 'tvSettingTitle'", TextView.class);
    target.settingPager = Utils.findRequiredViewAsType(source, R.id.settingPager, "field 'settingPager'", ViewPager.class);
    target.settingIndictor = Utils.findRequiredViewAsType(source, R.id.settingIndictor, "field 'settingIndictor'", MagicIndicator.class);
    target.tvReadingToday = Utils.findRequiredViewAsType(source, R.id.tvReadingToday, "field 'tvReadingToday'", TextView.class);
    target.tvReadingHole = Utils.findRequiredViewAsType(source, R.id.tvReadingHole, "field 'tvReadingHole'", TextView.class);
    target.ivSettingGender = Utils.findRequiredViewAsType(source, R.id.ivSettingGender, "field 'ivSettingGender'", ImageView.class);
    target.icGenderLogo = Utils.findRequiredViewAsType(source, R.id.icGenderLogo, "field 'icGenderLogo'", ImageView.class);
    // The share item is bound for clicks only; click tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.settingShare, "method 'click'");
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
