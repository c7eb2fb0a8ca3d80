/*
 * Looks up each view of a BookCityLittleFragment layout inside the given root, writes it into the
 * fragment's fields and sends taps on the listed views to the fragment's single click(View)
 * method. Every lookup is a required one. A layout that lacks one of these ids, or holds a view of
 * a different type under it, fails during construction with a message built from the quoted
 * description. The fragment's click method gets the tapped view and must tell the targets apart by
 * id. Nothing is released in unbind, so fields and listeners stay in place after it runs.
 */
package com.valvaza.maintext.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.bannerview.BannerViewPager;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.localviews.setting.MajorRetrangle;

/**
 * Built once per bound layout on the UI thread. It keeps no reference to the fragment; the
 * listeners capture it directly instead.
 */
public class BookCityLittleFragment_ViewBinding implements Unbinder {
  @UiThread
  public BookCityLittleFragment_ViewBinding(final BookCityLittleFragment target, View source) {
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'bannerPager'", BannerViewPager.class);
    target.oneList = Utils.findRequiredViewAsType(source, R.id.oneList, "field 'oneList'", RecyclerView.class);
    target.twoList = Utils.findRequiredViewAsType(source, R.id.twoList, "field 'twoList'", RecyclerView.class);
    target.thirdList = Utils.findRequiredViewAsType(source, R.id.thirdList, "field 'thirdList'", RecyclerView.class);
    target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
    target.swipingRefresh = Utils.findRequiredViewAsType(source, R.id.swipingRefresh, "field 'swipingRefresh'", SwipeRefreshLayout.class);
    target.bookcityPageLittle = Utils.findRequiredViewAsType(source, R.id.bookcityPageLittle, "field 'bookcityPageLittle'", ViewPager.class);
    // Reused for each view that needs both a field and a click listener. The listener goes on the
    // untyped view, while the typed cast goes into the field.
    View view;
    view = Utils.findRequiredView(source, R.id.tvCityRankOne, "field 'tvCityRankOne' and method 'click'");
    target.tvCityRankOne = Utils.castView(view, R.id.tvCityRankOne, "field 'tvCityRankOne'", TextView.class);
    // Taps pass through ButterKnife's debouncing listener. It drops taps on any debounced view
    // until a runnable it posts to the main thread has run, so a quick double tap calls click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCityRankTwo, "field 'tvCityRankTwo' and method 'click'");
    target.tvCityRankTwo = Utils.castView(view, R.id.tvCityRankTwo, "field 'tvCityRankTwo'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCityRankThree, "field 'tvCityRankThree' and method 'click'");
    target.tvCityRankThree = Utils.castView(view, R.id.tvCityRankThree, "field 'tvCityRankThree'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.hotItemsList = Utils.findRequiredViewAsType(source, R.id.hotItemsList, "field 'hotItemsList'", RecyclerView.class);
    target.hotItemsList1 = Utils.findRequiredViewAsType(source, R.id.hotItemsList1, "field 'hotItemsList1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvMajorZongCai, "field 'tvMajorZongCai' and method 'click'");
    // This view is cast to MajorRetrangle rather than TextView, so the layout must declare that
    // class or a subclass of it for the cast to pass.
    target.tvMajorZongCai = Utils.castView(view, R.id.tvMajorZongCai, "field 'tvMajorZongCai'", MajorRetrangle.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // From here on, views are looked up only to attach the click listener. None is kept in a
    // field, so the fragment reaches them only through the View passed to click.
    view = Utils.findRequiredView(source, R.id.tvNewYearMore, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBigRecomMore, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMajorEnded, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMajorRanker, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMajorHot, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchItem, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMajorWrite, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Has no effect; the fields and listeners set in the constructor remain as they are.
   */
  @Override
  public void unbind() {
  }
}
