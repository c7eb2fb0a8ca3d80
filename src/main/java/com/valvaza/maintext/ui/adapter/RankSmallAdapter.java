/*
 * Shows ranking categories as cards, each with a title, an info line, three cover images and a
 * nested list of that category's ranked books drawn by RankMajorAdapter. Binding a card gives its
 * inner RecyclerView a new layout manager and a new child adapter, forwards the inner list's
 * touches to the card, and wires the card's click to the CityRankItemListener. setItems swaps the
 * whole list and refreshes all cards.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.CityRankItem;
import com.valvaza.maintext.ui.viewholders.RankSmallHolder;

import app.util.DolphinUtils;
import app.callback.CityRankItemListener;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 排行榜小图列表
 */
public class RankSmallAdapter extends RecyclerView.Adapter<RankSmallHolder> {

    public List<CityRankItem> items;
    public CityRankItemListener listener;

    public RankSmallAdapter(CityRankItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    public RankSmallHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_city_rank_small, parent, false);
        return new RankSmallHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankSmallHolder holder, int position) {
        CityRankItem entity = items.get(position);
        if(entity == null)
            return;

        holder.titleView.setText(DolphinUtils.toLocaleText(entity.dolphinRankTitle));
        holder.infoView.setText(DolphinUtils.toLocaleText(entity.dolphinRankInfo));
        // The three covers come from three separate image fields, in order first, second, third.
        DolphinUtils.loadBookCover(entity.dolphinRankImage, holder.firstImageView);
        DolphinUtils.loadBookCover(entity.dolphinRankImage1, holder.secondImageView);
        DolphinUtils.loadBookCover(entity.dolphinRankImage2, holder.thirdImageView);

        // Vertical scrolling is turned off for the inner list so its rows stay in place and the
        // outer list does the scrolling.
        holder.rankList.setLayoutManager(new LinearLayoutManager(holder.firstImageView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A fresh child adapter is made on every bind, so a recycled card never keeps the previous
        // category's rows.
        RankMajorAdapter childAdapter = new RankMajorAdapter();
        holder.rankList.setAdapter(childAdapter);

        // 内部列表的触摸事件交给外层条目处理
        holder.rankList.setOnTouchListener((v, event) -> {
            // Returning the card's result lets the card consume the gesture, so a tap on the inner
            // rows fires the card's click listener.
            return holder.itemLayout.onTouchEvent(event);
        });
        // The child adapter is attached before it gets data, and setRankers then refreshes it.
        childAdapter.setRankers(entity.dolphinRankSmall);
        holder.itemLayout.setOnClickListener(v -> listener.onCityRankItem(entity));

    }

    public void setItems(List<CityRankItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @NonNull
    @Override
    public RankSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
