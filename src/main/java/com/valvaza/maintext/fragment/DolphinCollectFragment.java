/*
 * Shows the user's collected books in a vertical list that does not scroll, backed by a
 * CollectPresenter that reports back through showBooks. checkUpdates runs when data is first
 * initialised, on pull-to-refresh and on the loader's retry. loadLocalBooks runs on a
 * RefreshEvent, on a pin change and after a book is deleted from the long-press dialog. The
 * fragment is subscribed to EventBus from onCreate to onDestroy. Taps mark a book as read and open
 * either the play dialog or the book's own screen.
 */
package com.valvaza.maintext.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.adapter.DolphinCollectAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.util.DolphinUtils;
import app.dialog.ConfirmDialog;
import app.playback.PlayDialogController;
import app.callback.DolphinBookCallback;
import app.presenter.CollectPresenter;
import app.dolphin.event.RefreshEvent;
import app.contract.CollectPresenterContract;
import app.contract.CollectUpdateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DolphinCollectFragment extends BaseFragment<CollectPresenterContract> implements CollectUpdateView, DolphinBookCallback, SwipeRefreshLayout.OnRefreshListener {


    /**
     * The first three are bound by DolphinCollectFragment_ViewBinding. layoutManager and adapter
     * are instead replaced with new instances on every showBooks call.
     */
    public RecyclerView dolphinCollectList;
    public SwipeRefreshLayout swipingRefresh;
    public DolphinLoader dolphinLoader;
    public LinearLayoutManager layoutManager;
    public DolphinCollectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dolphin_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((CollectPresenter) presenter).checkUpdates();
    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipingRefresh.setOnRefreshListener(this);
        // The empty text is set once here and shown later by showBooks whenever the presenter
        // returns no books.
        dolphinLoader.setEmptyText(getString(R.string.no_book_has_collect));
        // Retry shows the loading state before asking the presenter again; showBooks later
        // switches the loader back to content or to the empty state.
        dolphinLoader.setOnRetryListener(view -> {
            dolphinLoader.showLoading();
            ((CollectPresenter) presenter).checkUpdates();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so events can reach the
        // fragment for its whole lifetime, including after its view is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        ((CollectPresenter) presenter).checkUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDolphinCollect(RefreshEvent event) {
        // Events can be delivered from registration onward, so the presenter is checked first in
        // case it is not yet set.
        if (presenter != null)
            ((CollectPresenter) presenter).loadLocalBooks();
    }

    @Override
    public void onBookPinChanged() {
        ((CollectPresenter) presenter).loadLocalBooks();
    }

    @Override
    public void showBooks(List<DolphinBook> newBooks) {
        // The refresh spinner is stopped and content is shown on every result. An empty result
        // then ends in the empty state rather than a stale loading view.
        swipingRefresh.setRefreshing(false);
        dolphinLoader.showContent();
        // A null list is treated as empty, so that setBooks and the isEmpty check below both
        // receive a list.
        if (newBooks == null) {
            newBooks = new ArrayList<>();
        }
        adapter = new DolphinCollectAdapter(this);
        dolphinCollectList.setAdapter(adapter);
        // Vertical scrolling is switched off on this layout manager, so the list does not scroll
        // on its own.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dolphinCollectList.setLayoutManager(layoutManager);
        adapter.setBooks(newBooks);
        if (newBooks.isEmpty()) {
            dolphinLoader.showEmpty();
        }
    }

    @Override
    public void onBookClick(DolphinBook book, int position) {
        // The read flag is set only on this in-memory object; nothing here saves it.
        book.readed = true;
        PlayDialogController.getInstance().showDialog(book, getActivity());
    }

    @Override
    public void onBookClickView(DolphinBook dolphinBook, int position, View view) {
        dolphinBook.readed = true;
        DolphinActivity.launch(getContext(), dolphinBook);
    }

    /**
     * Only onConfirm changes anything: it removes the book through DolphinUtils and reloads the
     * shelf with loadLocalBooks. onCancel leaves everything unchanged.
     */
    @Override
    public void onBookLongClick(final DolphinBook book) {
        FragmentActivity activity = getActivity();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setFinishName(R.string.cancle_user_collect);
        dialog.promptView.setText(R.string.cancel_collect_desc);
        dialog.setCallback(new ConfirmDialog.ConfirmActionListener() {
            @Override
            public void onConfirm() {
                DolphinUtils.deleteBook(book);
                ((CollectPresenter) presenter).loadLocalBooks();
            }
            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
