/*
 * Fills a list of recommended ranked books, each row showing a rank number, title, chapter count,
 * category tag, intro, cover, score and reader count. A tapped book is passed to the
 * BookRankerListener. setRankers replaces the list and redraws all rows, and with no list the
 * adapter is empty.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;
import com.valvaza.maintext.ui.viewholders.HeatBookHolder;

import app.util.DolphinUtils;
import app.callback.BookRankerListener;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 热门推荐适配器
 */
public class RankerAdapter extends RecyclerView.Adapter<HeatBookHolder> {

    /**
     * Holds the reference passed to setRankers; null gives zero rows.
     */
    public List<BookRanker> rankers;
    public BookRankerListener listener;

    public RankerAdapter(BookRankerListener listener) {
        this.listener = listener;
    }

    @NonNull
    public HeatBookHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_heat_book, parent, false);
        return new HeatBookHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HeatBookHolder holder, int position) {
        BookRanker entity = rankers.get(position);
        // A null entry returns early, leaving the recycled row's old content and listener.
        if (entity == null) return;
        holder.titleView.setText(DolphinUtils.toLocaleText(entity.dolhinBkName));
        // Displayed ranks start at 4, so row 0 shows 4 and row 5 shows 9.
        holder.rankView.setText(String.valueOf(position + 4));
        // The chapter count is joined with the ji_of_book string, so 120 chapters show as 120
        // followed by that suffix.
        holder.subtitleView.setText(entity.chapterNum + DolphinApplication.getAppString(R.string.ji_of_book));
        holder.tagView.setText(DolphinUtils.toLocaleText(entity.maoBookBigCate));
        holder.introView.setText(DolphinUtils.toLocaleText(entity.dolhinBkInfo));
        DolphinUtils.loadBookCover(entity.dolhinBkCover, holder.coverView);
        holder.scoreView.setText(DolphinUtils.formatScore(entity.dolhinBkRate));
        holder.detailView.setText(DolphinUtils.formatReaderCount(entity.dolhinBkPeople));

        // Captures the bound entry so the callback receives the book shown in this row.
        holder.itemLayout.setOnClickListener(v -> {
            listener.onRankerResult(entity);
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
    public HeatBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
