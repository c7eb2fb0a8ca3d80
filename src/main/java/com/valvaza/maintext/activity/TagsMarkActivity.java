/*
 * Shows the books for one tag as four pages, sorted by hot, star, new and finish. A tab strip
 * built from the dolphin_as_sorts string array sits above a ViewPager. start passes the tag and a
 * male flag as extras. initView reads them, builds one tab per title, and creates the four
 * TagBookFragment pages with setParams, each with a different sort key. Tapping tab i selects page
 * i. An interstitial ad is requested each time the screen sets up its views.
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
import com.valvaza.maintext.fragment.TagBookFragment;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;
import com.valvaza.maintext.ui.adapter.DolphinMajorAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.util.DolphinUtils;
import app.ad.AdManager;
import lib.reader.core.mvp.base.BasePresenter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

/**
 * Book list for one tag, with a tab strip over four TagBookFragment pages.
 */
public class TagsMarkActivity extends BaseActivity {
    /**
     * Tab strip; its navigator and tab views are built in initView.
     */
    public MagicIndicator tagIndicator;
    public ViewPager tagPager;
    public TextView tvTagTitle;
    public DolphinLoader dolphinLoader;

    /**
     * Tab titles, loaded once from the string array; the tab count comes from this list's size.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Replaced by the DOLPHIN_CATE extra in initView, which can be null when the screen is started
     * without that extra.
     */
    public String tag = "";
    public boolean male;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assort_root;
    }

    @Override
    public void initView() {
        AdManager.getInstance().showClassInterstitial(this, "");
        // start always puts both extras. Without them the tag can be null and male defaults to
        // false.
        tag = getIntent().getStringExtra("DOLPHIN_CATE");
        male = getIntent().getBooleanExtra("DOLPHIN_SEX", false);
        String[] sorts = getResources().getStringArray(R.array.dolphin_as_sorts);
        titles.addAll(Arrays.asList(sorts));
        // The header shows the tag after DolphinUtils.toLocaleText.
        tvTagTitle.setText(DolphinUtils.toLocaleText(this.tag));
        //设置标签的adapter
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.dolphin_texts_2088E7));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(getResources().getColor(R.color.dolphin_texts_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.dolphin_texts_2088E7));
                titleView.setOnClickListener(v -> tagPager.setCurrentItem(index));
                return titleView;
            }
        });
        tagIndicator.setNavigator(commonNavigator);

        // The pages are added in the fixed order hot, star, new, finish. Because tab i selects
        // page i, the entries in dolphin_as_sorts must follow this same order.
        List<Fragment> fragmentList = new ArrayList<>();
        //热门
        TagBookFragment hotFragment = new TagBookFragment();
        hotFragment.setParams(tag, "hot", male);
        fragmentList.add(hotFragment);
        //评分
        TagBookFragment starFragment = new TagBookFragment();
        starFragment.setParams(tag, "star", male);
        fragmentList.add(starFragment);
        //最新
        TagBookFragment newFragment = new TagBookFragment();
        newFragment.setParams(tag, "new", male);
        fragmentList.add(newFragment);
        //完结
        TagBookFragment finishFragment = new TagBookFragment();
        finishFragment.setParams(tag, "finish", male);
        fragmentList.add(finishFragment);
        //设置adapter
        DolphinMajorAdapter pagerAdapter = new DolphinMajorAdapter(getSupportFragmentManager(),
                fragmentList, titles);
        tagPager.setAdapter(pagerAdapter);
        // ViewPager keeps this many pages on each side of the current one. With four pages and a
        // limit of 4, all pages stay created, so swiping back never rebuilds a list.
        tagPager.setOffscreenPageLimit(4);
        DolphinUtils.bindViewPager(tagIndicator, tagPager);
        // The loader switches to content straight after setup, because nothing in this activity
        // waits for data.
        dolphinLoader.showContent();
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only the back arrow is bound to this handler; any other id is ignored.
     */
    public void clickItem(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the tag under DOLPHIN_CATE and the male flag under DOLPHIN_SEX, the keys initView
     * reads.
     */
    public static void start(Context from, String tag, boolean male) {
        Intent intent = new Intent(from, TagsMarkActivity.class);
        intent.putExtra("DOLPHIN_CATE", tag);
        intent.putExtra("DOLPHIN_SEX", male);
        from.startActivity(intent);
    }
}
