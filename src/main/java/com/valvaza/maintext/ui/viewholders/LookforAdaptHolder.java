/*
 * Caches one row's container and title text, found once by id; titleText stays null unless the
 * inflated layout declares tvAdaptTitle.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class LookforAdaptHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public TextView titleText;

    public LookforAdaptHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        titleText = itemView.findViewById(R.id.tvAdaptTitle);
    }
}
