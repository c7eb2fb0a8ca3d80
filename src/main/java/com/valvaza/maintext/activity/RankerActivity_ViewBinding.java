/*
 * Binds activity_ranker's loader, list, header texts and header images into RankerActivity's
 * public fields. It also wires four views to the activity's handlers: the three header books to
 * click and the back button to clickItem. A missing id makes the lookup fail with an error naming
 * the field or method, so the layout must contain every id used here. All listeners debounce, so a
 * second tap right after the first is dropped.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

public class RankerActivity_ViewBinding implements Unbinder {

    @UiThread
    public RankerActivity_ViewBinding(RankerActivity target, View source) {
        target.dolphinLoader = Utils.findRequiredViewAsType(source, R.id.dolphinLoader, "field 'dolphinLoader'", DolphinLoader.class);
        target.rankerList = Utils.findRequiredViewAsType(source, R.id.rankerList, "field 'rankerList'", RecyclerView.class);
        target.tvRanker1 = Utils.findRequiredViewAsType(source, R.id.tvRanker1, "field 'tvRanker1'", TextView.class);
        target.tvRanker3 = Utils.findRequiredViewAsType(source, R.id.tvRanker3, "field 'tvRanker3'", TextView.class);
        target.tvRanker2 = Utils.findRequiredViewAsType(source, R.id.tvRanker2, "field 'tvRanker2'", TextView.class);
        target.tvRankBookName = Utils.findRequiredViewAsType(source, R.id.tvRankBookName, "field 'tvRankBookName'", TextView.class);
        // tvRanker1 holds the page title. The player-count texts and images belong to the header
        // slots: no suffix for the first, 2 for the second, 3 for the third.
        target.tvRankBookPlayer3 = Utils.findRequiredViewAsType(source, R.id.tvRankBookPlayer3, "field 'tvRankBookPlayer3'", TextView.class);
        target.tvRankBookPlayer2 = Utils.findRequiredViewAsType(source, R.id.tvRankBookPlayer2, "field 'tvRankBookPlayer2'", TextView.class);
        target.tvRankBookPlayer = Utils.findRequiredViewAsType(source, R.id.tvRankBookPlayer, "field 'tvRankBookPlayer'", TextView.class);
        target.rankBookImage = Utils.findRequiredViewAsType(source, R.id.rankBookImage, "field 'rankBookImage'", ImageView.class);
        target.rankBookImage2 = Utils.findRequiredViewAsType(source, R.id.rankBookImage2, "field 'rankBookImage2'", ImageView.class);
        target.rankBookImage3 = Utils.findRequiredViewAsType(source, R.id.rankBookImage3, "field 'rankBookImage3'", ImageView.class);
        // The header book views get only listeners, no fields; click tells them apart by id, and
        // rankFstBook2 is the second book.
        View secondBookView = Utils.findRequiredView(source, R.id.rankFstBook2, "method 'click'");
        secondBookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View firstBookView = Utils.findRequiredView(source, R.id.rankFstBook, "method 'click'");
        firstBookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View thirdBookView = Utils.findRequiredView(source, R.id.rankFstBook3, "method 'click'");
        thirdBookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The back view goes to clickItem rather than click, and clickItem finishes the activity.
        View backView = Utils.findRequiredView(source, R.id.ivBack, "method 'clickItem'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
