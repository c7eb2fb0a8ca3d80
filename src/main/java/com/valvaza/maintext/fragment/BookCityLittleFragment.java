/*
 * Shows one book city page for a single majorType: a banner carousel, two book grids, a heat book
 * list, two horizontal hot item lists and a three-tab ranking pager. requestData asks
 * CityPresenter for four loads, and the results come back through the CityBookView callbacks,
 * which fill the adapters. Book clicks from any adapter open the book through
 * DolphinBewriteActivity.openBook. The loader switches to content once markLoadDone has counted
 * three reports, while a failed load or an empty book response shows the error view. majorType
 * must be set before the view is created, since initView and every request read it.
 */
package com.valvaza.maintext.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.AnotherActivity;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.activity.LookForActivity;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.BannerParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.BookCityBanner;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.CityBookParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.CityRankItem;
import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItem;
import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItemData;
import com.valvaza.maintext.ui.adapter.BannerAdapter;
import com.valvaza.maintext.ui.adapter.BookCityCubeAdapter;
import com.valvaza.maintext.ui.adapter.HeatBookAdapter;
import com.valvaza.maintext.ui.adapter.HotItemAdapter;
import com.valvaza.maintext.ui.adapter.ItemViewAdapter;
import com.valvaza.maintext.ui.adapter.RankBigAdapter;
import com.valvaza.maintext.ui.bannerview.BannerViewPager;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.localviews.setting.MajorRetrangle;

import app.util.DolphinUtils;
import app.executor.AppExecutor;
import novel.reader.app.common.event.ToRankEvent;
import app.contract.CityBookView;
import app.contract.CityView;
import app.presenter.CityPresenter;
import app.callback.HeatBookCallback;
import app.callback.BookRankerCallback;
import app.callback.HeatBookListener;
import app.callback.HotItemListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BookCityLittleFragment extends BaseFragment<CityView>
        implements CityBookView, HeatBookListener, SwipeRefreshLayout.OnRefreshListener, HeatBookCallback, BookRankerCallback, HotItemListener {

    public BannerViewPager bannerPager;
    public RecyclerView oneList;
    public RecyclerView twoList;
    public RecyclerView thirdList;
    public SwipeRefreshLayout swipingRefresh;
    public DolphinLoader dolphinLoader;
    public TextView tvCityRankOne;
    public TextView tvCityRankTwo;
    public TextView tvCityRankThree;
    public ViewPager bookcityPageLittle;
    public RecyclerView hotItemsList;
    public RecyclerView hotItemsList1;
    public MajorRetrangle tvMajorZongCai;

    /**
     * Filled in initView in the order one, two, three, so a list index equals the rank page index
     * that updateTabSelection receives.
     */
    public List<TextView> rankTabs = new ArrayList<>();

    public HotItemAdapter hotItemsAdapter;
    public HotItemAdapter hotItemsAdapter1;
    public BookCityCubeAdapter cubeAdapterOne;
    public BookCityCubeAdapter cubeAdapterTwo;
    public HeatBookAdapter heatBookAdapter;

    /**
     * Kept so the banner click listener looks up the clicked position in the most recently
     * delivered list.
     */
    public List<BookCityBanner> banners;
    /**
     * Counts finished reports toward the threshold in markLoadDone; only the retry listener sets
     * it back to 0.
     */
    public int loadedCount;

    /**
     * Defaults to 0; it is passed to every presenter request and to each screen opened from click.
     */
    public int majorType;

    public void setMajorType(int majorType) {
        this.majorType = majorType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcity_little;
    }

    @Override
    public CityPresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rankTabs.add(tvCityRankOne);
        rankTabs.add(tvCityRankTwo);
        rankTabs.add(tvCityRankThree);

        // Vertical scrolling is turned off on each inner list so it does not scroll on its own;
        // showRanking uses the same override for the rank grids.
        oneList.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        cubeAdapterOne = new BookCityCubeAdapter(this);
        oneList.setAdapter(cubeAdapterOne);
        twoList.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        cubeAdapterTwo = new BookCityCubeAdapter(this);
        twoList.setAdapter(cubeAdapterTwo);
        thirdList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        heatBookAdapter = new HeatBookAdapter(this);
        thirdList.setAdapter(heatBookAdapter);
        // Retry starts over: the counter goes back to 0, so content is shown again only after
        // three new reports.
        dolphinLoader.setOnRetryListener(v -> {
            loadedCount = 0;
            dolphinLoader.showLoading();
            requestData();
        });
        swipingRefresh.setOnRefreshListener(this);
        // Selects the first rank tab before any ranking data has arrived, which matches the
        // pager's default page 0.
        updateTabSelection(0);

        hotItemsAdapter = new HotItemAdapter(this,true);
        LinearLayoutManager oneHot = new LinearLayoutManager(getContext());
        oneHot.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotItemsList.setLayoutManager(oneHot);
        hotItemsList.setAdapter(hotItemsAdapter);

        hotItemsAdapter1 = new HotItemAdapter(this,false);
        LinearLayoutManager twoHot = new LinearLayoutManager(getContext());
        twoHot.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotItemsList1.setLayoutManager(twoHot);
        hotItemsList1.setAdapter(hotItemsAdapter1);

        // Same title choice as the tvMajorZongCai case in click: type 0 uses major_toptitle4, and
        // any other type uses major_toptitle3.
        int majorCubeId = majorType == 0 ? R.string.major_toptitle4:R.string.major_toptitle3;
        String majorCubeTitle = getString(majorCubeId);
        tvMajorZongCai.setMajorCubeTitle(majorCubeTitle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestData();
    }

    // Stops the refresh indicator once the third load has reported back.
    public final void markLoadDone() {
        // Only onBanners and onLoadFinished call this. onRefresh does not reset loadedCount, so
        // after the first full round the count is already 3 or more, and each later report ends
        // the refresh at once.
        loadedCount++;
        if (loadedCount>=3) {
            swipingRefresh.setRefreshing(false);
            dolphinLoader.showContent();
        }
    }

    @Override
    public void onBanners(BannerParent bannerParent) {
        // Counted before the null check, so a response without banner data still moves the loader
        // toward showing content.
        markLoadDone();
        List<BookCityBanner> dataBanner = bannerParent.data;
        if (dataBanner == null) return;
        banners = dataBanner;
        // Any exception while building the carousel is caught and dropped, and the rest of the
        // page keeps working.
        try {
            // Configures the carousel in one chain: a 20dp page margin, 4dp indicator dots with a
            // 4dp gap, two indicator colours, and auto-advance every 5000 ms. create(banners)
            // comes last and loads the list.
            bannerPager.setPageMargin(DolphinUtils.dipToPx(20)).setRevealWidth(DolphinUtils.dipToPx(-10)).setIndicatorColors(getResources().getColor(R.color.dolphin_texts_935656),
                    getResources().getColor(R.color.dolphin_texts_FF6201)).setIndicatorGap(DolphinUtils.dipToPx(4)).setIndicatorWidth(DolphinUtils.dipToPx(4))
                    .setOnPageClickListener((v, position) -> {
                        BookCityBanner banner = banners.get(position);
                        DolphinBewriteActivity.openBook(getContext(),banner.id);
                    }).setAdapter(new BannerAdapter()).setInterval(5000).create(banners);
        } catch (Exception e ) {}
    }

    @Override
    public void onCityBooks(CityBookParent cityBookParent) {
        // Stops the refresh spinner directly; this callback does not count toward markLoadDone.
        swipingRefresh.setRefreshing(false);
        if (cityBookParent!=null && cityBookParent.data!=null) {
            // Eight random latest books go to the second grid and six random good books go to the
            // first. Lists shorter than that pass through whole and unshuffled.
            cubeAdapterTwo.setBooks(pickRandomBooks(cityBookParent.data.theDolphinLatest,8));
            heatBookAdapter.setBooks(cityBookParent.data.dolphinMajorDajia);
            cubeAdapterOne.setBooks(pickRandomBooks(cityBookParent.data.dolphinMajorGood,6));
            dolphinLoader.showContent();
        } else {
            // A null response or null data switches the whole page to the error view, even if
            // other loads succeeded.
            dolphinLoader.showError();
        }
    }

    // Picks count distinct random books; returns the input as is when that isn't possible.
    public List<HeatBook> pickRandomBooks(List<HeatBook> inputList, int count) {
        // These cases return the same list object, not a copy. A negative count passes this check
        // and takes the single-pick branch, returning one book.
        if (inputList == null || inputList.isEmpty() || count == 0 || count > inputList.size())
            return inputList;
        Random random = new Random();
        List<Integer> randomIndices = new ArrayList<>();
        List<HeatBook> resultList = new ArrayList<>();
        // In normal use count is 1 here, so one random index is enough.
        if (count <= 1) {
            int index = random.nextInt(inputList.size());
            resultList.add(inputList.get(index));
        } else {
            // Rejection sampling: a repeated index is thrown away and i steps back, so the loop
            // ends only after count distinct indices. For 10 books and count 8 it needs at least 8
            // draws, and more as repeats occur. Indices are distinct but not books, so a book
            // listed twice in the input can be picked twice.
            for (int i = 0; i < count; i++) {
                int randomIndex = random.nextInt(inputList.size());
                if (!randomIndices.contains(randomIndex)){
                    randomIndices.add(randomIndex);
                    HeatBook element = inputList.get(randomIndex);
                    resultList.add(element);
                } else i--;
            }
        }
        return resultList;
    }

    @Override
    public void onLoadFailed() {
        // Any single failed load shows the error view, and the retry button then repeats all four
        // requests.
        swipingRefresh.setRefreshing(false);
        dolphinLoader.showError();
    }

    @Override
    public void onLoadFinished() {
        // Each finished report adds one to the count in markLoadDone.
        markLoadDone();
    }

    @Override
    public void onHeatBookClick(HeatBook book) {
        DolphinBewriteActivity.openBook(getContext(),book._id);
    }

    @Override
    public void onBookRanker(BookRanker ranker) {
        DolphinBewriteActivity.openBook(getContext(),ranker._id);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onBookCityRank(BookCityRank rank) {
        // Shown 400 ms later on the main handler. Any exception in showRanking is caught,
        // including the one from a response with fewer than three rank items, and the pager then
        // keeps whatever it showed before.
        AppExecutor.mainHandler.postDelayed(() -> {
            try {
                showRanking(rank);
            } catch (Exception e ) {}
        },400);
    }

    /**
     * Builds one inflated page per title and reads rankItems by the same index, so the first three
     * rank items map to the three tab labels in order.
     */
    public final void showRanking(BookCityRank rank) {
        List<String> titles = new ArrayList<>();
        List<View> views = new ArrayList<>();
        titles.add(getString(R.string.paihang_1));
        titles.add(getString(R.string.paihang_2));
        titles.add(getString(R.string.paihang_3));

        List<CityRankItem> rankItems = rank.rankItems;
        for (int i=0;i<titles.size();i++) {
            CityRankItem item = rankItems.get(i);
            // Inflated without a parent; ItemViewAdapter receives the finished views together with
            // their titles.
            View rankPage = LayoutInflater.from(getContext()).inflate(R.layout.major_pager_ranker,null);
            views.add(rankPage);
            RecyclerView rankList = rankPage.findViewById(R.id.rankerMajorList);
            // Each rank page shows its books in two columns.
            rankList.setLayoutManager(new GridLayoutManager(getContext(),2) {
                @Override public boolean canScrollVertically() {
                    return false;
                }
            });
            RankBigAdapter rankBigAdapter = new RankBigAdapter(this);
            rankList.setAdapter(rankBigAdapter);
            rankBigAdapter.setRankers(item.dolphinRankSmall);
        }

        ItemViewAdapter adapter = new ItemViewAdapter(views,titles);
        bookcityPageLittle.setAdapter(adapter);
        // The limit equals the page count, so all three rank pages stay alive.
        bookcityPageLittle.setOffscreenPageLimit(titles.size());

        // Keeps the tab labels in step with swipes. Each call of showRanking adds one more
        // listener to the same pager, and all of them make the same update.
        bookcityPageLittle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onHeatBook(HeatBook book) {
        DolphinBewriteActivity.openBook(getContext(),book._id);
    }

    /**
     * Fires four independent requests; their results arrive through the callbacks in whatever
     * order the presenter delivers them.
     */
    public final void requestData() {
        ((CityPresenter) presenter).loadBanners(majorType);
        ((CityPresenter) presenter).loadCityBooks(majorType);
        ((CityPresenter) presenter).loadRank(majorType);
        ((CityPresenter) presenter).loadHotItems(majorType);
    }

    @Override
    public void onHotItems(HotItem hotItem) {
        // Both horizontal lists are replaced together from one response: data goes to the first
        // list and data1 to the second.
        hotItemsAdapter.setItems(hotItem.data);
        hotItemsAdapter1.setItems(hotItem.data1);
    }

    @Override
    public void onHotItem(HotItemData hotItemData) {
        DolphinBewriteActivity.openBook(getContext(),hotItemData.id);
    }

    /**
     * Maps a clicked view id to a destination. The int passed to AnotherActivity.start differs for
     * each entry, and majorType travels with every screen opened.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvSearchItem:
                LookForActivity.start(getContext(), majorType);
                break;
            case R.id.tvMajorHot:
                AnotherActivity.start(getContext(), 2, majorType, getString(R.string.major_toptitle2));
                break;
            case R.id.tvMajorWrite:
                AnotherActivity.start(getContext(), 0, majorType, getString(R.string.hot_commend));
                break;
            case R.id.tvMajorRanker:
                // Posts ToRankEvent and then switches the main activity to tab 1; the cast
                // requires this fragment to be hosted by MainActivity.
                EventBus.getDefault().post(new ToRankEvent());
                ((MainActivity)getActivity()).selectTab(1);
                break;
            case R.id.tvMajorZongCai:
                int zongCaiId = majorType == 0 ? R.string.major_toptitle4:R.string.major_toptitle3;
                String zongCaiTitle = getString(zongCaiId);
                AnotherActivity.start(getContext(),3,majorType,zongCaiTitle);
                break;
            case R.id.tvMajorEnded:
                AnotherActivity.start(getContext(),1,majorType,getString(R.string.book_wanjie));
                break;
            case R.id.tvCityRankOne:
                // updateTabSelection is also called directly, because onPageSelected does not fire
                // when the pager is already on that page.
                bookcityPageLittle.setCurrentItem(0);
                updateTabSelection(0);
                break;
            case R.id.tvCityRankTwo:
                bookcityPageLittle.setCurrentItem(1);
                updateTabSelection(1);
                break;
            case R.id.tvCityRankThree:
                bookcityPageLittle.setCurrentItem(2);
                updateTabSelection(2);
                break;
            case R.id.tvBigRecomMore:
                AnotherActivity.start(getContext(),4,majorType,getString(R.string.the_big_commend));
                break;
            case R.id.tvNewYearMore:
                AnotherActivity.start(getContext(),5,majorType,getString(R.string.the_newest_recommend));
                break;
            default:
                break;
        }
    }

    /**
     * Selects only the tab at position; a position outside 0 to 2 leaves all three unselected.
     */
    public final void updateTabSelection(int position) {
        for (int i=0;i<rankTabs.size();i++) {
            boolean selected = position == i;
            rankTabs.get(i).setSelected(selected);
        }
    }
}
