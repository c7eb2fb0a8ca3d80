/*
 * Lists tags as titled rows with an optional badge and passes a tapped tag to the
 * AssortLittleListener. The first four rows always show the badge. Later rows draw a new random
 * number on each bind, so their badge can appear or vanish as rows are recycled or the list is
 * refreshed through setItems.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortLittle;
import com.valvaza.maintext.ui.viewholders.TagMajorHolder;

import app.util.DolphinUtils;
import app.callback.AssortLittleListener;
import core.support.helper.outline.LogBuilder;

import java.util.List;
import java.util.Random;

/**
 * 标签列表
 */
public class TagMajorAdapter extends RecyclerView.Adapter<TagMajorHolder> {

    public List<AsSortLittle> items;
    public AssortLittleListener listener;

    public TagMajorAdapter(AssortLittleListener listener) {
        this.listener = listener;
    }

    @NonNull
    public TagMajorHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_tag_major, parent, false);
        return new TagMajorHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull TagMajorHolder holder, int position) {
        AsSortLittle entity = items.get(position);
        // A null entry returns early, so the recycled row keeps its old badge state and title.
        if (entity == null)
            return;

        // 前四个始终显示标记，其余随机显示
        if (position < 4) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            // nextInt(100) gives 0 to 99 and the values 0 through 10 pass, so 11 of 100 outcomes
            // show the badge, about 11 percent.
            boolean random = new Random().nextInt(100) <= 10;
            // GONE rather than INVISIBLE also removes the badge's space from the row.
            holder.badgeView.setVisibility(random ? View.VISIBLE : View.GONE);
        }

        holder.titleView.setText(DolphinUtils.toLocaleText(entity.dolphinAsSortName));
        holder.itemLayout.setOnClickListener(v -> listener.onAssortLittleSelected(entity));
    }

    public void setItems(List<AsSortLittle> items) {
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
    public TagMajorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
