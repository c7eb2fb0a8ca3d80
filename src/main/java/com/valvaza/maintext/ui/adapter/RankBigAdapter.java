/*
 * Shows book ranking entries as large cards in a RecyclerView, each with title, category, score,
 * reader count and cover, and reports a tapped card to the BookRankerCallback given at
 * construction. setRankers replaces the whole list and redraws every row. Until setRankers is
 * called the list is null and the adapter reports zero rows. onCreateViewHolder hands inflation to
 * createHolder, and onBindViewHolder fills the holder from the entry at that position.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;
import com.valvaza.maintext.ui.viewholders.RankBigHolder;

import app.util.DolphinUtils;
import app.callback.BookRankerCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 排行榜大图列表
 */
public class RankBigAdapter extends RecyclerView.Adapter<RankBigHolder> {

    /**
     * Holds the reference passed to setRankers; null means no rows.
     */
    public List<BookRanker> rankers;
    public BookRankerCallback listener;

    public RankBigAdapter(BookRankerCallback listener) {
        this.listener = listener;
    }

    @NonNull
    public RankBigHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_rank_big, parent, false);
        return new RankBigHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankBigHolder holder, int position) {
        BookRanker entity = rankers.get(position);
        // A null entry returns early, so the recycled holder keeps whatever it showed before,
        // including its old click listener.
        if (entity == null)
            return;
        holder.titleView.setText(DolphinUtils.toLocaleText(entity.dolhinBkName));
        holder.categoryView.setText(DolphinUtils.toLocaleText(entity.maoBookBigCate));
        holder.scoreView.setText(DolphinUtils.formatScore(entity.dolhinBkRate));
        holder.readersView.setText(DolphinUtils.formatReaderCount(entity.dolhinBkPeople));
        DolphinUtils.loadBookCover(entity.dolhinBkCover, holder.coverView);

        // The lambda captures this entry, so a tap reports the book bound here rather than one
        // looked up by position later.
        holder.itemLayout.setOnClickListener(v -> {
            listener.onBookRanker(entity);
        });
    }

    public void setRankers(List<BookRanker> rankers) {
        this.rankers = rankers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (rankers == null)
            return 0;
        return rankers.size();
    }

    @NonNull
    @Override
    public RankBigHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
