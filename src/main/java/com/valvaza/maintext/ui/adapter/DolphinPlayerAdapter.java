/*
 * Lists TextParams as single-choice rows with a title, a subtitle from cover and an icon from
 * count. A click sets enabled on the tapped entry only, redraws, then passes the position and
 * params to the listener, which must not be null.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.viewholders.DolphinPlayerHolder;

import app.model.text.TextParams;
import app.callback.TextParamsListener;

import java.util.List;

public class DolphinPlayerAdapter extends RecyclerView.Adapter<DolphinPlayerHolder> {
    public List<TextParams> items;
    public TextParamsListener listener;

    public DolphinPlayerAdapter(TextParamsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DolphinPlayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPlayerHolder(parent);
    }

    @NonNull
    public DolphinPlayerHolder createPlayerHolder(@NonNull ViewGroup parent) {
        return new DolphinPlayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dolphin_player, parent, false));
    }

    /**
     * Writes enabled true at the chosen index and false on every other entry; a null list is
     * ignored.
     */
    public void selectItem(int selected) {
        if (items == null) return;
        for (int i=0; i<items.size(); i++) {
            TextParams params = items.get(i);
            params.enabled = (selected == i);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DolphinPlayerHolder holder, int position) {
        // The click keeps the position from this bind; the notifyDataSetChanged in selectItem
        // rebinds all rows, which refreshes it.
        TextParams params = items.get(position);

        holder.itemLayout.setOnClickListener(v -> {
            selectItem(position);
            listener.onTextParamsChanged(position, params);
        });
        holder.titleText.setText(params.title);
        holder.subtitleText.setText(params.cover);
        // count is used here as a drawable resource id.
        holder.iconImage.setImageResource(params.count);
        holder.selectedMark.setVisibility(params.enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Does not notify, so rows refresh only after the caller notifies or a selectItem runs.
     */
    public void setItems(List<TextParams> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
