/*
 * Lists ranking entries as compact rows of a rank icon and a title, with no click handling.
 * setRankers replaces the list and refreshes all rows. RankSmallAdapter creates one of these for
 * each card and feeds it that card's ranked books.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookRanker;
import com.valvaza.maintext.ui.viewholders.RankMajorHolder;

import app.util.DolphinUtils;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 排行榜名次列表
 */
public class RankMajorAdapter extends RecyclerView.Adapter<RankMajorHolder> {

    public List<BookRanker> rankers;
    /**
     * Icons are picked by row index: row 0 gets ic_major_rank1, row 1 gets ic_major_rank2 and row
     * 2 gets ic_major_rank3.
     */
    public int[] rankIcons = {R.mipmap.ic_major_rank1, R.mipmap.ic_major_rank2, R.mipmap.ic_major_rank3};

    @NonNull
    public RankMajorHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_rank_major, parent, false);
        return new RankMajorHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankMajorHolder holder, int position) {
        BookRanker entity = rankers.get(position);
        // A null entry returns early, so the recycled row keeps its previous icon and title.
        if (entity == null)
            return;

        holder.rankIconView.setImageResource(rankIcons[position]);
        holder.titleView.setText(DolphinUtils.toLocaleText(entity.dolhinBkName));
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
    public RankMajorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
