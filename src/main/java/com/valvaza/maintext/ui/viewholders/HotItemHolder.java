/*
 * Caches a hot-list row's container, icon and name text, found once by id; the icon and name use
 * ivHotIcon and tvHotName, so a row layout without those ids leaves them null.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class HotItemHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView hotIcon;
    public TextView nameText;

    public HotItemHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        hotIcon = itemView.findViewById(R.id.ivHotIcon);
        nameText = itemView.findViewById(R.id.tvHotName);
    }
}
