/*
 * Shows one category's books split into four tabs: hot, star, new and finish. Each tab is an
 * AsSortBookFragment filtered by the category and the male flag from the intent. Tab titles come
 * from a string-array resource and are drawn by a MagicIndicator CommonNavigator. A ViewPager
 * holds the four fragments, and DolphinUtils.bindViewPager ties the indicator to the pager. No
 * presenter is used, and all setup happens in initView.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.fragment.AsSortBookFragment;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;
import com.valvaza.maintext.ui.adapter.DolphinMajorAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.ad.AdManager;
import lib.reader.core.mvp.base.BasePresenter;
import app.util.DolphinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

public class AsSortRootActivity extends BaseActivity<BasePresenter> {

    public MagicIndicator asSortIndictor;
    public ViewPager asSortPager;
    public TextView tvAsSortTitle;
    public DolphinLoader dolphinLoader;

    /**
     * The empty default is replaced in initView by the intent extra, which is null when the extra
     * is absent.
     */
    public String category = "";
    public boolean male;
    public DolphinMajorAdapter pagerAdapter;
    /**
     * These titles are indexed together with the pager's fragments, so title i labels fragment i.
     */
    public List<String> sortNames = new ArrayList<>();

    public static void start(Context context, String category, boolean male) {
        Intent intent = new Intent(context, AsSortRootActivity.class);
        intent.putExtra("DOLPHIN_CATE", category);
        intent.putExtra("DOLPHIN_SEX", male);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assort_root;
    }

    @Override
    public void initView() {
        AdManager.getInstance().showClassInterstitial(this, "");
        category = getIntent().getStringExtra("DOLPHIN_CATE");
        // A missing sex extra reads as false.
        male = getIntent().getBooleanExtra("DOLPHIN_SEX", false);
        // The array should list four titles in the same order as the fragments added below (hot,
        // star, new, finish), because titles and pages share indexes.
        sortNames.addAll(Arrays.asList(getResources().getStringArray(R.array.dolphin_as_sorts)));
        // The shown title is the category passed through toLocaleText, not the raw category
        // string.
        tvAsSortTitle.setText(DolphinUtils.toLocaleText(category));
        // Retry only resets the loader's state. The activity itself issues no request here.
        dolphinLoader.setRetryListener(view -> dolphinLoader.reload());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, not from the fragment list.
                return sortNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                // The indicator color is the same value as each title's selected color, so the
                // active tab and its indicator match.
                indicator.setColors(getResources().getColor(R.color.dolphin_texts_2088E7));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(sortNames.get(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(getResources().getColor(R.color.dolphin_texts_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.dolphin_texts_2088E7));
                // Each title captures its own index, so tapping the title moves the pager to the
                // page at that same position.
                titleView.setOnClickListener(v -> asSortPager.setCurrentItem(index));
                return titleView;
            }
        });
        asSortIndictor.setNavigator(commonNavigator);
        List<Fragment> fragmentList = new ArrayList<>();
        AsSortBookFragment hotBookFragment = new AsSortBookFragment();
        hotBookFragment.setFilter(category, "hot", male);
        fragmentList.add(hotBookFragment);
        AsSortBookFragment starBookFragment = new AsSortBookFragment();
        starBookFragment.setFilter(category, "star", male);
        fragmentList.add(starBookFragment);
        AsSortBookFragment newBookFragment = new AsSortBookFragment();
        newBookFragment.setFilter(category, "new", male);
        fragmentList.add(newBookFragment);
        AsSortBookFragment finishBookFragment = new AsSortBookFragment();
        finishBookFragment.setFilter(category, "finish", male);
        fragmentList.add(finishBookFragment);
        // The adapter receives both lists: the fragments for the pages and the names for their
        // titles.
        pagerAdapter = new DolphinMajorAdapter(
                getSupportFragmentManager(),
                fragmentList,
                sortNames
        );
        asSortPager.setAdapter(pagerAdapter);
        // A limit of 4 means no page is ever farther than the limit from the current one, so all
        // four fragments stay alive while tabs change.
        asSortPager.setOffscreenPageLimit(4);
        DolphinUtils.bindViewPager(asSortIndictor, asSortPager);
        // The loader goes straight to content because the pages load their own books.
        dolphinLoader.showContent();

    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void clickItem(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
