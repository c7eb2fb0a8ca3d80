/*
 * Shows the recent-book history as a list, with a loader that switches between the content and an
 * empty message. The fragment is subscribed to the event bus from onCreate to onDestroy. A
 * CleanScanEvent, posted when the history is cleared, therefore re-runs refreshData on the main
 * thread. initView also calls refreshData once, after the adapter exists. Tapping a book opens it
 * by id.
 */
package com.valvaza.maintext.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.adapter.SoonAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.util.DolphinUtils;
import app.callback.DolphinBookListener;
import app.book.core.data.event.CleanScanEvent;
import app.book.core.widget.SoonLayoutManager;
import lib.reader.core.mvp.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoonFragment extends BaseFragment implements DolphinBookListener {
    public RecyclerView recyclerPackScan;
    public DolphinLoader dolphinLoader;

    public SoonAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_soon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        dolphinLoader.setEmptyText(getString(R.string.you_no_print));
        // Passes this fragment as the adapter's DolphinBookListener, whose onBookClick opens the
        // tapped book.
        adapter = new SoonAdapter(this);
        recyclerPackScan.setLayoutManager(new SoonLayoutManager(this, getContext()));
        recyclerPackScan.setAdapter(adapter);
        refreshData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBookClick(DolphinBook book) {
        DolphinBewriteActivity.openBook(getContext(), book._id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanScan(CleanScanEvent event) {
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before the view exists, so an event can arrive before initView. The
        // null-adapter check in refreshData covers that case.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads from DolphinUtils.getRecentBooks on every call. A null or empty result shows the
     * empty text and returns without calling setBooks.
     */
    public final void refreshData() {
        if (adapter == null) {
            return;
        }
        List<DolphinBook> books = DolphinUtils.getRecentBooks();
        if (books == null || books.isEmpty()) {
            dolphinLoader.showEmpty();
            return;
        }
        dolphinLoader.showContent();
        adapter.setBooks(books);
    }
}
