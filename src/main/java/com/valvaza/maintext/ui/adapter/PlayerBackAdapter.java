/*
 * Lists TextParams as single-choice rows showing title and url, with a check view marking the
 * enabled entry. A click enables only that entry, redraws, then reports the position and params to
 * the listener, which must not be null.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.viewholders.PlayerBackHolder;

import app.model.text.TextParams;
import app.callback.TextParamsListener;

import java.util.List;

public class PlayerBackAdapter extends RecyclerView.Adapter<PlayerBackHolder> {
    public List<TextParams> items;
    public TextParamsListener listener;

    public PlayerBackAdapter(TextParamsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlayerBackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBackHolder(parent);
    }

    @NonNull
    public PlayerBackHolder createBackHolder(@NonNull ViewGroup parent) {
        return new PlayerBackHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback, parent, false));
    }

    /**
     * Sets enabled on the chosen index alone, so selectItem(1) on three items leaves indexes 0 and
     * 2 off. A null list is ignored.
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
    public void onBindViewHolder(@NonNull PlayerBackHolder holder, int position) {
        TextParams params = items.get(position);

        holder.itemLayout.setOnClickListener(v -> {
            selectItem(position);
            listener.onTextParamsChanged(position, params);
        });
        holder.titleText.setText(params.title);
        holder.subtitleText.setText(params.url);
        // The check is shown through the view's selected state.
        holder.checkView.setSelected(params.enabled);
        // The last row hides its divider; with three items, only position 2 does.
        holder.divider.setVisibility(position == (items.size() - 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * Does not notify; the caller must refresh after setting.
     */
    public void setItems(List<TextParams> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0: items.size();
    }
}
