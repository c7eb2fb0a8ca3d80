/*
 * Lists books for one tag in pages, using an AssortBookPresenter that calls back into showBooks
 * and showError. setParams should run before the first load, since every request reads tagName,
 * sortType and isMale. offset holds the position for the next load-more and grows by each page's
 * size, and a refresh result first resets it and the list. Load-more comes from the refresh
 * layout's footer and is skipped while the presenter reports loading. A retry button on the loader
 * restarts from the beginning.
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
import com.valvaza.maintext.ui.adapter.TagBookAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.swipelayout.SmartRefreshLayout;

import app.callback.AssortBookCallback;
import app.presenter.AssortBookPresenter;
import app.book.core.widget.EndlessScrollListener;
import app.contract.AssortBookView;
import app.contract.TagBookView;

import java.util.ArrayList;
import java.util.List;

public class TagBookFragment extends BaseFragment<AssortBookView> implements TagBookView, AssortBookCallback {

    public DolphinLoader dolphinLoader;
    public SmartRefreshLayout refreshingLayout;
    public RecyclerView colphinTagBookList;


    public TagBookAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Holds the books from all pages loaded so far. After each non-empty page the adapter receives
     * this whole list.
     */
    public List<AsSortBook> books = new ArrayList<>();

    public String tagName;
    public String sortType;
    public boolean isMale;

    /**
     * Page size sent with every request. offset starts at 1 and is advanced by showBooks.
     */
    public int pageSize = 20;
    public int offset = 1;

    /**
     * Defaults sortType to "hot". If setParams is never called, tagName stays null and isMale
     * false, which sends type 1.
     */
    public TagBookFragment() {
        this.sortType = "hot";
    }

    public void setParams(String tagName, String sortType, boolean isMale) {
        this.tagName = tagName;
        this.sortType = sortType;
        this.isMale = isMale;
    }

    @Override
    public void showLoading() {
        dolphinLoader.showLoading();
    }

    @Override
    public void showError() {
        // Ends any running load-more animation before showing the empty state, so the footer stops
        // after a failed page.
        refreshingLayout.finishLoadMore();
        dolphinLoader.showEmpty();
    }

    @Override
    public AssortBookPresenter createPresenter() {
        return new AssortBookPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tagbook;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Retry resets offset to 1 and sends the request as a non-refresh load.
        dolphinLoader.setRetryListener(view -> {
            dolphinLoader.reset();
            offset = 1;
            ((AssortBookPresenter) presenter).loadAssortBook(isMale ? 0 : 1, sortType, tagName, offset, pageSize, false);
        });


        // Guards against creating the adapter, layout manager and scroll listener twice if
        // initView runs again on the same instance, which would add a second scroll listener.
        if (adapter == null) {
            adapter = new TagBookAdapter(this);
            colphinTagBookList.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getContext());
            colphinTagBookList.setLayoutManager(layoutManager);
            colphinTagBookList.addOnScrollListener(new EndlessScrollListener(this));
        }
        refreshingLayout.setEnableLoadMore(true);
        // Only load-more is enabled; pull-to-refresh is switched off.
        refreshingLayout.setEnableRefresh(false);
        refreshingLayout.setOnLoadMoreListener(refreshLayout -> {
            // Skip the request while the presenter is still loading
            if (!((AssortBookPresenter) presenter).loading) {
                ((AssortBookPresenter) presenter).loadAssortBook(isMale ? 0 : 1, sortType, tagName, offset, pageSize, true);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The first request starts at 0, not at offset.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ((AssortBookPresenter) presenter).loadAssortBook(isMale ? 0 : 1, sortType, tagName, 0, pageSize, false);
    }

    @Override
    public void onAssortBook(AsSortBook book) {
        // Opens DolphinBewriteActivity for the tapped book's id.
        DolphinBewriteActivity.openBook(getContext(), book._id);
    }

    @Override
    public void showBooks(AsSortBookParent bookParent, boolean refresh) {
        // Both calls run before the emptiness check, so even an empty page hides the loading state
        // and stops the footer.
        dolphinLoader.showContent();
        refreshingLayout.finishLoadMore();
        // A null or empty result leaves books, adapter and offset unchanged. Only the loader
        // and the refresh layout are updated.
        if (bookParent != null && bookParent.books != null && !bookParent.books.isEmpty()) {
            if (refresh) {
                // A refresh resets offset so that the size added below counts from 1. It also
                // clears both the fragment's list and the adapter before the new page goes in.
                offset = 1;
                books.clear();
                adapter.clear();
            }
            // The offset advances by the number of books received. For example, a refresh that
            // returns 20 books sets it to 1 + 20 = 21.
            offset += bookParent.books.size();
            books.addAll(bookParent.books);
            if (books.isEmpty()) {
                dolphinLoader.showEmpty();
            } else {
                dolphinLoader.showContent();
                adapter.setBooks(books);
                if (refresh) {
                    // Returns to the top because a refresh replaced the list content.
                    colphinTagBookList.scrollToPosition(0);
                }
            }
        }
    }
}
