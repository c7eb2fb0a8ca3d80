/*
 * Drives a single-choice timer list of TextParams rows, each showing a title, a check mark tied to
 * its enabled flag, and a divider. A tap calls select to enable only that row and redraw, then
 * reports the position and item to the TextParamsListener. setItems does not refresh the view on
 * its own.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.viewholders.TimerRadioHolder;

import app.callback.TextParamsListener;
import app.model.text.TextParams;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 定时单选列表
 */
public class TimerRadioAdapter extends RecyclerView.Adapter<TimerRadioHolder> {

    public TextParamsListener listener;
    public List<TextParams> items;

    public TimerRadioAdapter(TextParamsListener listener) {
        this.listener = listener;
    }

    @NonNull
    public TimerRadioHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_time_radio, parent, false);
        return new TimerRadioHolder(convertView);
    }

    /**
     * Sets enabled to true on the matching index and false on all others, so an index outside the
     * list disables every item.
     */
    public void select(int position) {
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            TextParams entity = items.get(i);
            entity.enabled = position == i;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TimerRadioHolder holder, int position) {
        TextParams entity = items.get(position);
        holder.itemLayout.setOnClickListener(v -> {
            select(position);
            // The listener runs after select, so it sees the tapped item already enabled.
            listener.onTextParamsChanged(position, entity);
        });

        holder.labelView.setText(entity.title);
        holder.checkView.setSelected(entity.enabled);
        // The divider is hidden only on the last row, so with 5 items row 4 has none.
        holder.dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    public void setItems(List<TextParams> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public TimerRadioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
