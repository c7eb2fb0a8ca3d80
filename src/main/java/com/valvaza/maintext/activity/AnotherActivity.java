/*
 * Shows a list of books chosen by a type and a gender passed in the intent, with a title text from
 * the intent as well. The books are requested through AnotherBookPresenter. A DolphinLoader
 * switches between the loading, empty and content states through showLoading, showEmpty and
 * showBooks. Tapping a row opens that book in the reader by its id.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.serverconnect.connectbean.AnotherBookData;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;
import com.valvaza.maintext.ui.adapter.HeatBookAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.ad.AdManager;
import app.presenter.AnotherBookPresenter;
import app.contract.AnotherBookView;
import app.contract.AnotherListener;
import app.callback.HeatBookListener;

public class AnotherActivity
        extends BaseActivity<AnotherBookView> implements AnotherListener, HeatBookListener {

    public RecyclerView anotherList;
    public DolphinLoader dolphinLoader;
    public TextView tvAnotherTitle;

    public int type;
    public int gender;
    public HeatBookAdapter adapter;

    @Override
    public AnotherBookPresenter createPresenter() {
        return new AnotherBookPresenter();
    }

    /**
     * The three extra keys must match the ones read back in initData, or the values fall back to
     * their defaults.
     */
    public static void start(Context context, int type, int gender, String title) {
        Intent intent = new Intent(context, AnotherActivity.class);
        intent.putExtra("ANOTHER_TYPE", type);
        intent.putExtra("DOLPHIN_GENDER", gender);
        intent.putExtra("ANOTHER_TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_another;
    }

    @Override
    public void initView() {
        AdManager.getInstance().showClassInterstitial(this, "");
        adapter = new HeatBookAdapter(this);
        anotherList.setLayoutManager(new LinearLayoutManager(this));
        anotherList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A missing type or gender extra reads as 0. The title extra reads as null when it is
        // absent.
        type = getIntent().getIntExtra("ANOTHER_TYPE", 0);
        gender = getIntent().getIntExtra("DOLPHIN_GENDER", 0);
        String titleName = getIntent().getStringExtra("ANOTHER_TITLE");
        ((AnotherBookPresenter) presenter).loadBookData(type, gender);
        // Retry first resets the loader, then repeats the same request using the type and gender
        // stored in the fields.
        dolphinLoader.setRetryListener(view -> {
                    dolphinLoader.reload();
                    ((AnotherBookPresenter) presenter).loadBookData(type, gender);
                }
        );
        // The empty text is set after the first request is issued, so it only affects the empty
        // state when that state is shown.
        dolphinLoader.setEmptyText(getString(R.string.no_relate_books));
        tvAnotherTitle.setText(titleName);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void showBooks(AnotherBookData data) {
        // A null response, a null list and an empty list all lead to the empty state. Only a list
        // with at least one book reaches the adapter.
        if (data == null || data.data == null || data.data.isEmpty()) {
            dolphinLoader.showEmpty();
        } else {
            dolphinLoader.showContent();
            adapter.setBooks(data.data);
        }
    }

    @Override
    public void showLoading() {
        dolphinLoader.showLoading();
    }

    @Override
    public void showEmpty() {
        dolphinLoader.showEmpty();
    }

    /**
     * The book's _id is the only value passed to the reader.
     */
    @Override
    public void onHeatBookClick(HeatBook book) {
        // 观看书
        DolphinBewriteActivity.openBook(this, book._id);
    }
}
