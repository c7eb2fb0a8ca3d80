/*
 * Shows one ranking list. start packs gender, rank type and title into the intent; initData reads
 * them back, shows the title and asks RankPresenter to load that ranking. When the presenter calls
 * showRanking, the full list goes to a RankerAdapter, while the top three books fill a separate
 * header and are kept in fields. Taps on a header book go to onRankerResult, which opens that book
 * by its id; the back button finishes the activity.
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
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.RankerParent;
import com.valvaza.maintext.ui.adapter.RankerAdapter;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.util.DolphinUtils;
import app.ad.AdManager;
import app.contract.RankContract;
import app.contract.RankView;
import app.presenter.RankPresenter;
import app.callback.BookRankerListener;

import java.util.List;

public class RankerActivity extends BaseActivity<RankContract> implements RankView, BookRankerListener {
    public DolphinLoader dolphinLoader;
    public RecyclerView  rankerList;
    public TextView      tvRanker1;
    public TextView      tvRanker3;
    public TextView      tvRanker2;
    public TextView      tvRankBookName;
    public TextView      tvRankBookPlayer3;
    public TextView      tvRankBookPlayer2;
    public TextView      tvRankBookPlayer;
    public ImageView     rankBookImage;
    public ImageView     rankBookImage2;
    public ImageView     rankBookImage3;

    public String title;
    public int    gender;
    public int    rankType;

    /**
     * The top three from the last showRanking. They are null until then, so header taps before
     * data arrives do nothing.
     */
    public BookRanker firstBook, secondBook, thirdBook;

    /**
     * These extra keys must match the ones read in initData.
     */
    public static void start(Context context, int gender, int rankType, String title) {
        Intent starter = new Intent(context, RankerActivity.class);
        starter.putExtra("GENDER_KEY", gender);
        starter.putExtra("RANK_KEY", rankType);
        starter.putExtra("RAN_TITLE_KEY", title);
        context.startActivity(starter);
    }


    @Override
    public void initData() {
        // Missing extras give 0 for gender and rank type and a null title.
        gender = getIntent().getIntExtra("GENDER_KEY", 0);
        rankType = getIntent().getIntExtra("RANK_KEY", 0);
        title = getIntent().getStringExtra("RAN_TITLE_KEY");
        tvRanker1.setText(title);
        ((RankPresenter) presenter).loadRank(gender, rankType);
    }

    @Override
    public RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranker;
    }

    @Override
    public void initView() {
        // Shows an interstitial ad when the view is set up; the list itself is filled later by
        // showRanking.
        AdManager.getInstance().showClassInterstitial(this, "");
    }

    @Override
    public void onRankerResult(BookRanker bookRanker) {
        DolphinBewriteActivity.openBook(this, bookRanker._id);
    }

    @Override
    public void showRanking(RankerParent parent) {
        dolphinLoader.hide();
        //初始化RecyclerView
        rankerList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        RankerAdapter adapter = new RankerAdapter(this);
        rankerList.setAdapter(adapter);
        adapter.setRankers(parent.data);
        // firstThree must hold at least three entries, or get throws before the header is filled.
        List<BookRanker> firstThree = parent.fistThree;
        firstBook = firstThree.get(0);
        // Header slots are filled rank by rank: the first book uses tvRankBookName, and the second
        // and third use tvRanker2 and tvRanker3, because tvRanker1 holds the page title.
        tvRankBookName.setText(DolphinUtils.toLocaleText(firstBook.dolhinBkName));
        tvRankBookPlayer.setText(DolphinUtils.formatReaderCount(firstBook.dolhinBkPeople));
        DolphinUtils.loadBookCover(firstBook.dolhinBkCover, rankBookImage);
        secondBook = firstThree.get(1);
        tvRanker2.setText(DolphinUtils.toLocaleText(secondBook.dolhinBkName));
        tvRankBookPlayer2.setText(DolphinUtils.formatReaderCount(secondBook.dolhinBkPeople));
        DolphinUtils.loadBookCover(secondBook.dolhinBkCover, rankBookImage2);
        thirdBook = firstThree.get(2);
        tvRanker3.setText(DolphinUtils.toLocaleText(thirdBook.dolhinBkName));
        tvRankBookPlayer3.setText(DolphinUtils.formatReaderCount(thirdBook.dolhinBkPeople));
        DolphinUtils.loadBookCover(thirdBook.dolhinBkCover, rankBookImage3);
    }

    /**
     * Maps each header view id to its stored book. Any other id leaves book null, and nothing
     * happens.
     */
    public void click(View v) {
        BookRanker book = null;
        switch (v.getId()) {
            case R.id.rankFstBook2:
                book = secondBook;
                break;
            case R.id.rankFstBook:
                book = firstBook;
                break;
            case R.id.rankFstBook3:
                book = thirdBook;
                break;
        }
        if (book != null)
            onRankerResult(book);

    }

    public void clickItem(View v) {
        // Only the back button finishes the activity; other ids are ignored.
        if (v.getId() == R.id.ivBack) finish();
    }

}
