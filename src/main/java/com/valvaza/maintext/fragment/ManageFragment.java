/*
 * Hosts a two-tab manage screen: a MagicIndicator tab strip above a ViewPager whose page 0 is
 * DolphinCollectFragment and page 1 is SoonFragment. initView builds one titles list and shares it
 * with both the navigator adapter and the pager adapter, so the tab count and the page count
 * match. Selecting a page swaps the header icon and label. click() branches on the current page:
 * on the collection page it opens the edit screen. On the history page it asks for confirmation,
 * deletes all stored history and posts a CleanScanEvent, which SoonFragment subscribes to so it
 * can reload its list.
 */
package com.valvaza.maintext.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.CollectEditActivity;
import com.valvaza.maintext.activity.LookForActivity;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;
import com.valvaza.maintext.ui.adapter.DolphinMajorAdapter;

import app.util.DolphinUtils;
import app.dialog.ConfirmDialog;
import app.database.HistoryDatabase;
import app.book.core.data.event.CleanScanEvent;
import lib.reader.core.mvp.base.BasePresenter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ManageFragment extends BaseFragment {

    /**
     * ManageFragment_ViewBinding assigns these views from the layout. They stay null until that
     * binding has run, and initView dereferences all of them.
     */
    public ViewPager managePage;
    public MagicIndicator manageIndictor;
    public TextView tvEndManage;
    public ImageView ivEditCollect;


    /**
     * The view binding wires this handler to editCollectItem and lookforItem and filters rapid
     * repeat taps before calling it.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.editCollectItem:
                // Page 0 holds the collection, the other page the reading history
                if (managePage.getCurrentItem() == 0) {
                    CollectEditActivity.start(getContext());
                } else {
                    // The dialog's finish label and prompt text are set before show(). Only
                    // onConfirm acts, so cancelling leaves the history untouched.
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setFinishName(R.string.clean_the_his);
                    dialog.promptView.setText(R.string.will_clean_this_print);
                    dialog.setCallback(new ConfirmDialog.ConfirmActionListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes every row in the history table before the toast and the
                            // event, so SoonFragment re-queries only after the data is already
                            // gone.
                            HistoryDatabase.getSession().dolphinBookDao.deleteAll();
                            DolphinUtils.showToastRes(R.string.his_print_cleaned);
                            EventBus.getDefault().post(new CleanScanEvent());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.lookforItem:
                // When male is true the type passed is 0, otherwise 1.
                LookForActivity.start(getContext(), male ? 0 : 1);
                break;
        }
    }


    /**
     * Built in initView from the fragments and titles lists and kept as a field.
     */
    public DolphinMajorAdapter pageAdapter;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The order here must match the fragments list below: index 0 is the collection tab and
        // index 1 the recent tab.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.dolohin_mycollect));
        titles.add(getString(R.string.recent_play));

        CommonNavigator navigator = new CommonNavigator(getContext());
        // Draws one title view per entry in titles, plus a single sliding line indicator under
        // them.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width set below instead of
                // stretching it to the title width. All dp sizes are converted to pixels for the
                // current context.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DolphinUtils.dipToPx(context, 3.0));
                indicator.setLineWidth(DolphinUtils.dipToPx(context, 16.0));
                indicator.setRoundRadius(DolphinUtils.dipToPx(context, 3.0));
                // The accelerating start and the decelerating end make the line's two edges move
                // at different speeds during a swipe.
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
                // Tapping a title moves the pager to that index, and the pager then updates the
                // indicator through bindViewPager.
                titleView.setOnClickListener((v) -> managePage.setCurrentItem(index));
                return titleView;
            }
        });

        manageIndictor.setNavigator(navigator);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DolphinCollectFragment());
        fragments.add(new SoonFragment());

        pageAdapter = new DolphinMajorAdapter(getChildFragmentManager(), fragments, titles);
        managePage.setAdapter(pageAdapter);
        // Links the indicator to the pager so that swipes move the selected tab and its line.
        DolphinUtils.bindViewPager(manageIndictor, managePage);

        managePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting position 1 shows the delete icon and the delete-all
                // label, and position 0 restores the manage icon and label. The other two
                // callbacks are empty.
                ivEditCollect.setImageResource(position == 0 ? R.mipmap.ic_collect_manage : R.mipmap.ic_collect_delete);
                tvEndManage.setText(position == 0 ? R.string.your_book_manager : R.string.delete_all);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 2 is more than the single neighbour a two-page pager has, so both pages keep
        // their views while the other page is shown.
        managePage.setOffscreenPageLimit(2);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
