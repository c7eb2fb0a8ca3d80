/*
 * Caches a rank entry's icon and title, found once by id; it keeps no container field, so a click
 * listener for the whole entry would go on itemView.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class RankMajorHolder extends RecyclerView.ViewHolder {
    public ImageView rankIconView;
    public TextView titleView;

    public RankMajorHolder(@NonNull View itemView) {
        super(itemView);
        rankIconView = itemView.findViewById(R.id.ivRankIcon);
        titleView = itemView.findViewById(R.id.tvBookName);
    }
}
