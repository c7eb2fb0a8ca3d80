/*
 * Copies views out of an inflated layout into DolphinBewriteActivity's fields and sends taps on
 * four ids to its click method. Each lookup goes through ButterKnife's Utils, which throws when an
 * id is missing from source or the view has another type, so the layout ids and the field types
 * must stay in step. A view that is both a field and a click target is looked up once into the
 * local view, cast for the field, then given a listener. Nothing is released by unbind.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.google.android.material.appbar.AppBarLayout;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.localviews.setting.RatingItemView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DolphinBewriteActivity_ViewBinding implements Unbinder {
  @UiThread
  public DolphinBewriteActivity_ViewBinding(final DolphinBewriteActivity target, View source) {
    target.tvBookCollect = Utils.findRequiredViewAsType(source, R.id.tvBookCollect, "field 'tvBookCollect'", TextView.class);
    target.ivSexImage = Utils.findRequiredViewAsType(source, R.id.ivSexImage, "field 'ivSexImage'", ImageView.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
    target.viewRootBack = Utils.findRequiredViewAsType(source, R.id.viewRootBack, "field 'viewRootBack'", ImageView.class);
    target.ivCollectState = Utils.findRequiredViewAsType(source, R.id.ivCollectState, "field 'ivCollectState'", ImageView.class);
    target.tvBookIsEnd = Utils.findRequiredViewAsType(source, R.id.tvBookIsEnd, "field 'tvBookIsEnd'", TextView.class);
    target.tvCateBelong = Utils.findRequiredViewAsType(source, R.id.tvCateBelong, "field 'tvCateBelong'", TextView.class);
    // The field ratingItemView is filled from the id rateScore, so renaming either side means
    // changing this line too.
    target.ratingItemView = Utils.findRequiredViewAsType(source, R.id.rateScore, "field 'ratingItemView'", RatingItemView.class);
    View view;
    // The description string is used only in the exception message, naming both the field and the
    // click method that need this id.
    view = Utils.findRequiredView(source, R.id.collectItem, "field 'collectItem' and method 'click'");
    target.collectItem = Utils.castView(view, R.id.collectItem, "field 'collectItem'", RelativeLayout.class);
    // ButterKnife's debouncing listener drops further taps until the main thread runs its posted
    // reset, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.declareBar = Utils.findRequiredViewAsType(source, R.id.declareBar, "field 'declareBar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvBookNameBar, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'backImage' and method 'click'");
    target.backImage = Utils.castView(view, R.id.ivBack, "field 'backImage'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // tvSpeakingBk and tvStudyBk get no field, only a listener, so click can tell them apart only
    // by view id.
    view = Utils.findRequiredView(source, R.id.tvSpeakingBk, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStudyBk, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Leaves every field and listener in place; the bound views are not cleared.
   */
  @Override
  public void unbind() {
  }
}
