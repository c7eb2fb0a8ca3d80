/*
 * Builds one gender's category page: a rank list, a main category grid and four tag grids stacked
 * in one scroller, with a row of six tab labels that follows the scroll position. initData asks
 * AsSortPresenter for categories and ranks by gender. The results arrive through showSortData and
 * showRankList, which fill the adapters created in initView. Tapping a tab label scrolls to its
 * section's heading, and scrolling changes which label is highlighted. Item clicks come back
 * through the listener methods and open the category, tag or rank screen, and a ToRankEvent on the
 * EventBus jumps to the rank section.
 */
package com.valvaza.maintext.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.AsSortRootActivity;
import com.valvaza.maintext.activity.RankerActivity;
import com.valvaza.maintext.activity.TagsMarkActivity;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortParent;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortItem;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.CityRankItem;
import com.valvaza.maintext.ui.adapter.AsSortLittleAdapter;
import com.valvaza.maintext.ui.adapter.RankSmallAdapter;
import com.valvaza.maintext.ui.adapter.TagMajorAdapter;
import com.valvaza.maintext.ui.localviews.smartscroll.SmarterScroller;

import app.util.DolphinUtils;
import app.executor.AppExecutor;
import app.contract.AsSortContract;
import app.contract.AsSortView;
import app.presenter.AsSortPresenter;
import app.callback.AssortLittleCallback;
import app.callback.CityRankItemListener;
import app.callback.AssortLittleListener;

import novel.reader.app.common.event.ToRankEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AsSortLittleFragment extends BaseFragment<AsSortContract> implements AsSortView, CityRankItemListener, AssortLittleListener, AssortLittleCallback {

    public RecyclerView rankListItems;
    public RecyclerView listTotalCate;
    public TextView tvBangDan;

    public TextView tvTagOne;

    public RecyclerView tagList1;
    public RecyclerView tagList2;
    public RecyclerView tagList3;
    public RecyclerView tagList4;
    public SmarterScroller scrollerView;

    public TextView tvTagItem;
    public TextView tvTagItem1;
    public TextView tvTagItem2;
    public TextView tvTagItem3;
    public TextView tvTagItem4;
    public TextView tvTagItem5;

    public TextView tvTagTwo;
    public TextView tvTagThree;
    public TextView tvTagFour;
    public TextView tvTagFive;

    public AsSortLittleAdapter littleAdapter;
    public TagMajorAdapter tagAdapter1,tagAdapter2,tagAdapter3,tagAdapter4;
    public List<AsSortItem> sortList;
    /**
     * Stays 0 unless setGender is called; 0 selects the boy lists and is passed on as true to the
     * category and tag screens.
     */
    public int gender;
    /**
     * The six tab labels in screen order; selectTag walks this list, so it must be filled before
     * selectTag runs.
     */
    public List<TextView> tagViews = new ArrayList<>();

    @Override
    public int getLayoutId() { return R.layout.fragment_assort_small; }

    @Override
    public AsSortPresenter createPresenter() { return new AsSortPresenter(); }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((AsSortPresenter) presenter).loadSortParent(gender);
        ((AsSortPresenter) presenter).loadRank(gender);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvBangDan.setSelected(false);
        tvTagOne.setSelected(true);
        tagViews.clear();
        tagViews.add(tvTagOne);
        tagViews.add(tvTagTwo);
        tagViews.add(tvTagThree);
        tagViews.add(tvTagFour);
        tagViews.add(tvTagFive);
        tagViews.add(tvBangDan);
        // 200 ms after setup the selection moves to tvBangDan, replacing the tvTagOne selection
        // made above; tagViews is already filled by then.
        AppExecutor.mainHandler.postDelayed(() -> selectTag(tvBangDan), 200);
        // Checks the sections from top to bottom and picks the tab of the first section whose
        // vertical midpoint is still below scrollY. For example, with rankListItems at top 100 and
        // height 400 the mark is 300, so scrollY 250 selects tvBangDan while 350 moves on to
        // listTotalCate. Past the midpoint of tagList4 no branch matches, and the last selection
        // stays.
        scrollerView.setSmarterScrollListener(scrollY -> {
            int top = rankListItems.getTop();
            int height = rankListItems.getHeight();
            int mark = top+height/2;
            if (scrollY<mark) {
                selectTag(tvBangDan);
                return;
            }
            top = listTotalCate.getTop();
            height = listTotalCate.getHeight();
            mark = top+height/2;
            if (scrollY<mark) {
                selectTag(tvTagOne);
                return;
            }
            top = tagList1.getTop();
            height = tagList1.getHeight();
            mark = top+height/2;
            if (scrollY<mark) {
                selectTag(tvTagTwo);
                return;
            }
            top = tagList2.getTop();
            height = tagList2.getHeight();
            mark = top+height/2;
            if (scrollY<mark) {
                selectTag(tvTagThree);
                return;
            }
            top = tagList3.getTop();
            height = tagList3.getHeight();
            mark = top+height/2;
            if (scrollY<mark) {
                selectTag(tvTagFour);
                return;
            }
            top = tagList4.getTop();
            height = tagList4.getHeight();
            mark = top+height/2;
            if (scrollY<mark) {
                selectTag(tvTagFive);
            }
        });
        // These lists do not scroll on their own; only scrollerView moves them.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listTotalCate.setLayoutManager(manager);
        littleAdapter = new AsSortLittleAdapter(this);
        listTotalCate.setAdapter(littleAdapter);

        // Each list gets its own manager instance, because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tagList1.setLayoutManager(manager);
        tagAdapter1 = new TagMajorAdapter(this);
        tagList1.setAdapter(tagAdapter1);

        manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tagList2.setLayoutManager(manager);
        tagAdapter2 = new TagMajorAdapter(this);
        tagList2.setAdapter(tagAdapter2);

        manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tagList3.setLayoutManager(manager);
        tagAdapter3 = new TagMajorAdapter(this);
        tagList3.setAdapter(tagAdapter3);

        manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tagList4.setLayoutManager(manager);
        tagAdapter4 = new TagMajorAdapter(this);
        tagList4.setAdapter(tagAdapter4);
    }
    /**
     * Compares by reference, so only the matching label is selected and set in bold; a view that
     * is not in tagViews leaves every label unselected.
     */
    public final void selectTag(View view) {
        for (int i = 0; i < tagViews.size(); i++) {
            TextView tagView = tagViews.get(i);
            tagView.setSelected(view == tagView);
            tagView.setTypeface(view == tagView ? Typeface.create("sans-serif-medium", Typeface.BOLD) : Typeface.DEFAULT);
        }
    }
    /**
     * Maps a clicked tab label to the heading of its section; an id that is not in the switch
     * returns without scrolling or changing the selection.
     */
    public void onContentClick(View view) {
        TextView anchor = null;
        switch (view.getId()) {
            case R.id.tvTagOne:
                anchor = tvTagItem;
                break;
            case R.id.tvTagTwo:
                anchor = tvTagItem1;
                break;
            case R.id.tvTagThree:
                anchor = tvTagItem2;
                break;
            case R.id.tvTagFour:
                anchor = tvTagItem3;
                break;
            case R.id.tvTagFive:
                anchor = tvTagItem4;
                break;
            case R.id.tvBangDan:
                anchor = tvTagItem5;
                break;
        }
        if (anchor == null) {
            return;
        }
        scrollToView(anchor);
        selectTag(view);
    }
    public final void scrollToView(View anchor) {
        // Targets 6 dp above the anchor's top, so the heading does not sit flush with the
        // scroller's top edge.
        int scrollY = anchor.getTop();
        scrollY -= DolphinUtils.dipToPx(6);
        scrollerView.smoothScrollTo(0, scrollY);
    }

    @Override
    public void onAssortLittle(AsSortLittle item) {
        // Gender 0 is passed as true. The same rule applies in onAssortLittleSelected.
        AsSortRootActivity.start(getContext(), item.dolphinAsSortName, gender==0);
    }
    @Override
    public void onAssortLittleSelected(AsSortLittle item) {
        TagsMarkActivity.start(getContext(), item.dolphinAsSortName, gender==0);
    }
    @Override
    public void onCityRankItem(CityRankItem rankItem) {
        // Unlike the two calls above, the rank screen gets the gender number itself rather than a
        // boolean.
        RankerActivity.start(getContext(), gender, rankItem.rankId, rankItem.dolphinRankTitle);
    }
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * A failed load leaves whatever the lists already show.
     */
    @Override
    public void onLoadFailed() {}
    @Override
    public void showSortData(AsSortParent parent) {
        // Both gender lists must be present, even though only one is used.
        if (parent==null || parent.dolphinAsSortBoy==null || parent.dolphinAsSortGirl==null) {
            return;
        }
        // Gender 0 picks the boy list, and any other value picks the girl list.
        sortList = gender==0 ? parent.dolphinAsSortBoy : parent.dolphinAsSortGirl;
        if (sortList.isEmpty()) {
            return;
        }
        // Indexes 0 to 4 are read, so sortList needs at least five entries. Entry 0 fills the main
        // grid, and entries 3, 2, 1 and 4 fill tagList1 to tagList4 in that order.
        List<AsSortLittle> items = sortList.get(0).dolphinAsSortItem;
        // A null item list leaves that adapter's earlier content unchanged.
        if (items!=null) {
            littleAdapter.setBooks(items);
        }
        items = sortList.get(3).dolphinAsSortItem;
        if (items!=null) {
            tagAdapter1.setItems(items);
        }
        items = sortList.get(2).dolphinAsSortItem;
        if (items!=null) {
            tagAdapter2.setItems(items);
        }
        items = sortList.get(1).dolphinAsSortItem;
        if (items!=null) {
            tagAdapter3.setItems(items);
        }
        items = sortList.get(4).dolphinAsSortItem;
        if (items!=null) {
            tagAdapter4.setItems(items);
        }
    }
    @Override
    public void showRankList(BookCityRank rank) {
        // Each call builds a new adapter and manager, replacing any earlier rank list rather than
        // updating it.
        RankSmallAdapter adapter = new RankSmallAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rankListItems.setLayoutManager(manager);
        rankListItems.setAdapter(adapter);
        adapter.setItems(rank.rankItems);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so no event reaches the fragment after it is
        // destroyed. EventBus refuses to register a class that has no @Subscribe method, and
        // toRank is that method here.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it scrolls and restyles views; it has the same effect as
     * tapping tvBangDan in onContentClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRank(ToRankEvent ev) {
        scrollToView(tvTagItem5);
        selectTag(tvBangDan);
    }
}
