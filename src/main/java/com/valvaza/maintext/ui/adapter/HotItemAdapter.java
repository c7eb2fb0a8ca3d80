/*
 * Renders HotItemData names as clickable rows in which the first row is highlighted. The
 * firstStyle flag chosen at construction picks which of two hot icons the rows use, and a click
 * passes the item to the listener.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItemData;
import com.valvaza.maintext.ui.viewholders.HotItemHolder;

import app.util.DolphinUtils;
import app.callback.HotItemListener;

import java.util.List;

public class HotItemAdapter extends RecyclerView.Adapter<HotItemHolder> {
    public List<HotItemData> items;
    public HotItemListener listener;
    /**
     * Fixed for the adapter's life; no setter changes it.
     */
    public boolean firstStyle;

    public HotItemAdapter(HotItemListener listener, boolean firstStyle) {
        this.listener = listener;
        this.firstStyle = firstStyle;
    }

    @NonNull
    @Override
    public HotItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHotItemHolder(parent);
    }

    @NonNull
    public HotItemHolder createHotItemHolder(@NonNull ViewGroup parent) {
        return new HotItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotitems, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotItemHolder holder, int position) {
        HotItemData item = items.get(position);

        if (item == null) return;
        // The icon image is set on every row but shown only on the first.
        holder.hotIcon.setImageResource(firstStyle ? R.mipmap.ic_hotitem_1 : R.mipmap.ic_hotitem_2);
        // Position 0 gets the top background and a visible icon, and every later row gets the end
        // background with the icon gone. So after setItems, whichever entry is first in the list
        // is the styled one.
        if (position == 0) {
            holder.itemLayout.setBackgroundResource(R.drawable.hotitems_bg);
            holder.hotIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.hotitems_bg_end);
            holder.hotIcon.setVisibility(View.GONE);
        }
        holder.nameText.setText(DolphinUtils.toLocaleText(item.name));

        // The listener is not null-checked.
        holder.itemLayout.setOnClickListener(v -> listener.onHotItem(item));
    }

    public void setItems(List<HotItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }
}
