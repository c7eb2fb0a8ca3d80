/*
 * Caches a choice row's container, check mark and label, each found once by id so rebinding a
 * recycled row needs no lookups.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * One choice of SettingRadioDialog (item_setting_radio): its label and check mark.
 */
public class SettingRadioHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    /**
     * checkView is a plain View, so binding can show or hide it but cannot toggle a checked state
     * on it.
     */
    public View checkView;
    public TextView labelView;

    public SettingRadioHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        checkView = itemView.findViewById(R.id.checkView);
        labelView = itemView.findViewById(R.id.tvRadioLabel);
    }
}
