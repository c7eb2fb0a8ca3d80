/*
 * Caches one player row's container, icon, selected mark, title and subtitle, each looked up once
 * in the constructor.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class DolphinPlayerHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView iconImage;
    public View selectedMark;
    public TextView titleText;
    public TextView subtitleText;

    public DolphinPlayerHolder(View itemView) {
        super(itemView);
        // These ids carry a DolphinPlayer prefix rather than the shared itemLayout name, so only a
        // layout that declares them fills the fields; otherwise each field stays null.
        itemLayout = itemView.findViewById(R.id.itemDolphinPlayer);
        iconImage = itemView.findViewById(R.id.ivDolphinPlayerIcon);
        selectedMark = itemView.findViewById(R.id.ivDolphinPlayerSelected);
        titleText = itemView.findViewById(R.id.tvDolphinPlayerTitle);
        subtitleText = itemView.findViewById(R.id.tvDolphinPlayerContent);
    }
}
