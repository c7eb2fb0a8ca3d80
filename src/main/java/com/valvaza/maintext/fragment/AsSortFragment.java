/*
 * Hosts two category pages, one for each gender, in a ViewPager with a tab strip above it.
 * initView builds the two titles and a CommonNavigator whose adapter supplies a styled title view
 * for each tab and one underline indicator. It then adds two AsSortLittleFragment pages whose
 * genders are set to match the title order. DolphinUtils.bindViewPager links the strip and the
 * pager, and a click on a title moves the pager to that index. No presenter is created and
 * initData loads nothing; each child page loads its own data.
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

public class AsSortFragment extends BaseFragment {

    public ViewPager asSortPage;
    public MagicIndicator asSortIndictor;

    public DolphinMajorAdapter pagerAdapter;

    @Override
    public int getLayoutId() { return R.layout.fragment_assort_major; }

    @Override
    public BasePresenter createPresenter() { return null; }

    @Override
    public void initData(Bundle savedInstanceState) {}

    @Override
    public void initView(Bundle savedInstanceState) {
        // Final so the anonymous adapter below can read it; its size gives the tab count.
        final List<String> titles = new ArrayList<>();
        // The male flag swaps the tab order. The titles here and the genders set below must follow
        // the same swap, so that tab i shows the list for its title.
        titles.add(getString(male ? R.string.dolphin_title1 : R.string.dolphin_title2));
        titles.add(getString(male ? R.string.dolphin_title2 : R.string.dolphin_title1));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the underline is drawn at the fixed 16 dp width set below, not at
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DolphinUtils.dipToPx(context,3.0));
                indicator.setLineWidth(DolphinUtils.dipToPx(context,16.0));
                indicator.setRoundRadius(DolphinUtils.dipToPx(context,3.0));
                // The two ends of the line use different interpolators, so the line stretches and
                // shrinks as it slides between tabs during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.dolphin_texts_2088E7));
                return indicator;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.dolphin_texts_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.dolphin_texts_2088E7));
                // Tapping a title moves the pager to that index, and the indicator follows through
                // the binding set up below.
                titleView.setOnClickListener(view -> {
                    asSortPage.setCurrentItem(index);
                });
                return titleView;
            }
        });
        asSortIndictor.setNavigator(commonNavigator);
        List<Fragment> fragments = new ArrayList<>();
        AsSortLittleFragment fragment = new AsSortLittleFragment();
        // Gender 0 goes first when male is true and second otherwise, matching the title
        // order above.
        fragment.setGender(male ? 0 : 1);
        fragments.add(fragment);
        fragment = new AsSortLittleFragment();
        fragment.setGender(male ? 1 : 0);
        fragments.add(fragment);
        // getChildFragmentManager ties the two pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new DolphinMajorAdapter(getChildFragmentManager(), fragments, titles);
        asSortPage.setAdapter(pagerAdapter);
        DolphinUtils.bindViewPager(asSortIndictor, asSortPage);
        // A limit of 2 is more than the page count minus one, so neither page is destroyed while
        // it is off screen.
        asSortPage.setOffscreenPageLimit(2);
    }
}
