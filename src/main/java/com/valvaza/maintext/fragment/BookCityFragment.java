/*
 * Builds the book city screen as two swipeable pages, each a BookCityLittleFragment, under a tab
 * strip of scaling text titles. initView fills a title list and creates a navigator whose adapter
 * reads that same list for both the tab count and the tab text. It then hands the fragments and
 * the titles to a pager adapter on the child fragment manager. Tapping a title moves the pager to
 * that index. No presenter is created and initData does nothing, so all loading happens inside the
 * child pages.
 */
package com.valvaza.maintext.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;
import com.valvaza.maintext.ui.adapter.DolphinMajorAdapter;

import app.util.DolphinUtils;
import lib.reader.core.mvp.base.BasePresenter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Hosts two BookCityLittleFragment pages under a tab indicator; the male flag from BaseFragment
 * decides which one comes first.
 */
public class BookCityFragment extends BaseFragment {

    /**
     * Both view fields are set by BookCityFragment_ViewBinding before initView reads them.
     */
    public MagicIndicator bookcityIndictor;
    public ViewPager bookcityPage;

    /**
     * Holds the two child pages in the order they are built in initView.
     */
    public DolphinMajorAdapter majorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcity;
    }

    @Override
    public BasePresenter createPresenter() {
        // This container creates no presenter of its own.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        // Titles and the majorType values below are swapped by the same flag, so title i always
        // labels page i. Change one order and the other must follow. With male set, title1
        // labels type 0.
        titles.add(getString(male ? R.string.dolphin_title1:R.string.dolphin_title2));
        titles.add(getString(male ? R.string.dolphin_title2:R.string.dolphin_title1));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The tab count comes from titles, so adding a page means adding a title as well as a
        // fragment.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() { return titles.size(); }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The exact-width mode makes the 16dp line width below apply instead of the title
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DolphinUtils.dipToPx(context,3));
                indicator.setLineWidth(DolphinUtils.dipToPx(context,16));
                indicator.setRoundRadius(DolphinUtils.dipToPx(context,3));
                // The line's leading and trailing edges use different interpolators, so they move
                // at different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.dolphin_texts_2088E7));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.dolphin_texts_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.dolphin_texts_2088E7));
                // index is the final parameter captured for each title, so each tab jumps to its
                // own page.
                titleView.setOnClickListener(v -> bookcityPage.setCurrentItem(index));
                return titleView;
            }
        });

        bookcityIndictor.setNavigator(commonNavigator);

        List<Fragment> fragments = new ArrayList<>();
        BookCityLittleFragment majorOne = new BookCityLittleFragment();
        // The two pages differ only by majorType, which each one passes to every request in its
        // requestData.
        majorOne.setMajorType(male ? 0:1);
        fragments.add(majorOne);
        BookCityLittleFragment majorTwo = new BookCityLittleFragment();
        majorTwo.setMajorType(male ? 1:0);
        fragments.add(majorTwo);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        majorAdapter = new DolphinMajorAdapter(getChildFragmentManager(),fragments,titles);
        bookcityPage.setAdapter(majorAdapter);

        DolphinUtils.bindViewPager(bookcityIndictor, bookcityPage);
        // A limit of 2 is more than the one other page that exists, so neither page is destroyed
        // when swiping between them.
        bookcityPage.setOffscreenPageLimit(2);
    }

    /**
     * Nothing is loaded here; each child page requests its own data.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
