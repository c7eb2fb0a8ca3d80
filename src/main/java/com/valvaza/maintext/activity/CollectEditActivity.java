/*
 * Lets the user select collected books and remove them from the collection. loadCollects reads the
 * list on a background executor and posts the result to the main handler, which switches the
 * loader to empty or content. The select-all row flips every row's check state through the
 * adapter. The remove view opens a ConfirmDialog whose callback is a CollectEditListener holding
 * this activity. onDone, the DoneCallback hook, refreshes the count label from the adapter's
 * checked count.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.adapter.CollectEditAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.ui.dolphin.CollectEditListener;
import app.executor.AppExecutor;
import app.dialog.ConfirmDialog;
import lib.reader.core.mvp.base.BasePresenter;
import app.callback.DoneCallback;
import app.util.DolphinUtils;

import java.util.List;

public class CollectEditActivity extends BaseActivity<BasePresenter> implements DoneCallback {

    public RecyclerView collectEditList;
    public TextView tvCheckBooks;
    public TextView tvRemoveCollect;
    public ImageView ivCheckBooks;
    public DolphinLoader dolphinLoader;

    public CollectEditAdapter adapter;
    /**
     * Starts false and is flipped on each tap of the select-all row. It is not read back from the
     * adapter.
     */
    public boolean selectAll;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectEditActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_edit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        adapter = new CollectEditAdapter(this);
        collectEditList.setLayoutManager(new LinearLayoutManager(this));
        collectEditList.setAdapter(adapter);
        loadCollects();
        // The label starts at 0 because no row is checked yet, and it does not wait for the
        // background load to finish.
        updateCountText(0);
        dolphinLoader.setEmptyText(getString(R.string.no_book_has_collect));
    }

    // Reads the collected books off the main thread, then shows them on the main thread
    public final void loadCollects() {
        AppExecutor.execute(() -> {
            // getTopBooks runs on the executor thread; only its result crosses to the main thread.
            List<DolphinBook> books = DolphinUtils.getTopBooks();
            // The loader and adapter are views, so they are touched only inside this main-thread
            // post.
            AppExecutor.mainHandler.post(() -> {
                if (books.isEmpty()) {
                    dolphinLoader.showEmpty();
                } else {
                    dolphinLoader.showContent();
                    adapter.setBooks(books);
                }
            });
        });
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layoutCheckBooks:
                // Toggling first updates both header views' selected state, then the rows, then
                // recounts. For example, with five books, select-all sets the label from the
                // adapter's new count of 5.
                selectAll = !selectAll;
                ivCheckBooks.setSelected(selectAll);
                tvCheckBooks.setSelected(selectAll);
                adapter.selectAll(selectAll);
                updateCountText(adapter.getCheckedCount());
            break;
            case R.id.tvRemoveCollect:
                // The adapter is created in initView, so this check only matters if a tap arrives
                // before then.
                if (adapter != null) {
                    int count = adapter.getCheckedCount();
                    // With no checked books, a toast is shown instead of the dialog, so the dialog
                    // only opens for a non-zero count.
                    if (count > 0) {
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setFinishName(R.string.cancle_user_collect);
                        dialog.promptView.setText(R.string.cancel_collect_desc);
                        // The callback holds this activity, which also serves as the DoneCallback
                        // that reaches onDone.
                        dialog.setCallback(new CollectEditListener(this));
                        dialog.show();
                    }else {
                        DolphinUtils.showToastRes(R.string.no_book_hasbeanc);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDone() {
        updateCountText(adapter.getCheckedCount());
    }

    public void updateCountText(int count) {
        // The format string receives the count in its placeholder. For example, a count of 3 fills
        // that placeholder with 3.
        tvRemoveCollect.setText(String.format(getString(R.string.cancel_choos_all), count));
    }
}
