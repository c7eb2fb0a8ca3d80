/*
 * Shows one category's book list and pages through it. setFilter stores the category id, sort type
 * and gender, and each request to AssortDetailPresenter then sends them, with isMale sent as 0 for
 * true and 1 for false. Pages come back through showBooks, which appends them to books and hands
 * the whole list to the adapter, while offset tracks where the next page starts. Loading, empty
 * and error states go through dolphinLoader, and tapping a row calls onAssortBook to open that
 * book by its id.
 */
package com.valvaza.maintext.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;
import com.valvaza.maintext.ui.adapter.AsSortBookAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.swipelayout.SmartRefreshLayout;

import novel.reader.app.listener.BookListScrollListener;
import app.contract.AssortDetailContract;
import app.contract.AssortDetailView;
import app.presenter.AssortDetailPresenter;
import app.callback.AssortBookCallback;

import java.util.ArrayList;
import java.util.List;

public class AsSortBookFragment extends BaseFragment<AssortDetailContract> implements AssortDetailView, AssortBookCallback {

    public RecyclerView colphinCateBookList;
    public SmartRefreshLayout refreshingLayout;
    public DolphinLoader dolphinLoader;

    public AsSortBookAdapter adapter;
    public String sortId;
    public boolean isMale;
    /**
     * Holds every book shown so far; after each page is appended, the whole list is given to the
     * adapter again.
     */
    public List<AsSortBook> books = new ArrayList<>();
    public String keyword = "";
    /**
     * The start offset of the next request. showBooks adds the number of books received to it.
     */
    public int offset = 1;
    public int pageSize = 20;
    public String sortType = "hot";
    public LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_as_srot;
    }

    @Override
    public AssortDetailPresenter createPresenter() {
        return new AssortDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((AssortDetailPresenter) presenter).loadAssortBook(isMale?0:1, sortType, sortId, keyword, 0, pageSize, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A retry starts again at offset 1 and shows the reloading state until showBooks or
        // showLoadError replaces it.
        dolphinLoader.setOnRetryListener(v -> {
            dolphinLoader.showReloading();
            offset = 1;
            ((AssortDetailPresenter) presenter).loadAssortBook(isMale?0:1, sortType, sortId, keyword, offset, pageSize, false);
        });
        // The adapter, layout manager and scroll listener are attached only on the first call,
        // while adapter is still null.
        if (adapter == null) {
            adapter = new AsSortBookAdapter(this);
            colphinCateBookList.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getContext());
            colphinCateBookList.setLayoutManager(layoutManager);
            colphinCateBookList.addOnScrollListener(new BookListScrollListener(this));
        }
        // Only the footer's load-more gesture is active, because pull-to-refresh is switched off
        // here.
        refreshingLayout.setEnableLoadMore(true);
        refreshingLayout.setEnableRefresh(false);
        refreshingLayout.setOnLoadMoreListener(refreshLayout -> {
            // While the presenter's loading flag is set, no new request is issued. Only
            // refreshLayout.finishLoadMore() is called.
            if (!((AssortDetailPresenter) presenter).loading) {
                ((AssortDetailPresenter) presenter).loadAssortBook(isMale?0:1, sortType, sortId, keyword, offset, pageSize, true);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onAssortBook(AsSortBook book) {
        DolphinBewriteActivity.openBook(getContext(), book._id);
    }

    @Override
    public void showBooks(AsSortBookParent bookParent, boolean refresh) {
        // Both the loader and the load-more footer stop before the empty-result check, so a null
        // or empty page still ends the spinner.
        dolphinLoader.hide();
        refreshingLayout.finishLoadMore();
        if (bookParent == null || bookParent.books == null || bookParent.books.isEmpty()) {
            return;
        }
        // Replacing the data resets the offset before it is advanced. For example, 20 books
        // received makes offset 1 + 20 = 21.
        if (refresh) {
            offset = 1;
            books.clear();
            adapter.clearBooks();
        }
        offset += bookParent.books.size();
        books.addAll(bookParent.books);
        if (books.isEmpty()) {
            dolphinLoader.showEmpty();
            return;
        }
        dolphinLoader.hide();
        adapter.setBooks(books);
        // After the list is replaced, the view jumps back to the first row.
        if (refresh) {
            colphinCateBookList.scrollToPosition(0);
        }
    }

    @Override
    public void showLoadError() {
        // A failed load shows the same empty state as a list with no books.
        dolphinLoader.showEmpty();
    }

    @Override
    public void showLoading() {
        dolphinLoader.showLoading();
    }

    /**
     * Only stores the filter and reloads nothing, so the values take effect on the next request,
     * including the one in initData if this runs first.
     */
    public void setFilter(String sortId, String type, boolean isMale) {
        this.sortId = sortId;
        this.sortType = type;
        this.isMale = isMale;
    }

}
