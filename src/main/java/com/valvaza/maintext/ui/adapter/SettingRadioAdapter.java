/*
 * Drives a single-choice settings list in which each TextToggle row shows a label and a check mark
 * that follow its selected flag. Tapping a row calls select, which sets selected on that item,
 * clears it on all others and redraws. The tap is then forwarded to the radio listener held by the
 * dialog. selectedPosition is updated during binding to the last bound row whose flag is set.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.viewholders.SettingRadioHolder;

import app.dialog.SettingRadioDialog;
import app.callback.MarkerListener;
import app.model.text.TextToggle;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 设置单选列表
 */
public class SettingRadioAdapter extends RecyclerView.Adapter<SettingRadioHolder> {

    /**
     * Written only in onBindViewHolder, so it reflects just the rows bound so far.
     */
    public int selectedPosition;
    public List<TextToggle> items;
    public MarkerListener listener;

    public SettingRadioAdapter(MarkerListener listener) {
        this.listener = listener;
    }

    @NonNull
    public SettingRadioHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_setting_radio, parent, false);
        return new SettingRadioHolder(convertView);
    }

    /**
     * A position outside the list matches no index, so for example select(-1) clears every item.
     */
    public void select(int position) {
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            TextToggle entity = items.get(i);
            entity.selected = position == i;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SettingRadioHolder holder, int position) {
        // Unlike most adapters here there is no null check, so every item must be non-null.
        TextToggle entity = items.get(position);
        holder.itemLayout.setOnClickListener(v -> {
            select(position);
            SettingRadioDialog.OnRadioSelectListener radioListener = ((SettingRadioDialog) listener).listener;
            if (radioListener != null)
                radioListener.onRadioSelect(position);
        });

        holder.labelView.setText(entity.label);
        holder.labelView.setSelected(entity.selected);
        holder.checkView.setSelected(entity.selected);

        if (entity.selected)
            selectedPosition = position;
    }

    /**
     * Does not notify the RecyclerView, so items should be set before the adapter is attached, or
     * be followed by select or a manual refresh.
     */
    public void setItems(List<TextToggle> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public SettingRadioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
