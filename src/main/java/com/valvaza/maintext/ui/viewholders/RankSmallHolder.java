/*
 * Caches one ranking card's views: a nested RecyclerView for its entries, three preview images, a
 * title and an info line, all found once by id in the constructor.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class RankSmallHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public RecyclerView rankList;
    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView thirdImageView;
    public TextView titleView;
    public TextView infoView;

    public RankSmallHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        // The nested list shows nothing until it is given a layout manager and an adapter; this
        // holder only keeps the reference.
        rankList = itemView.findViewById(R.id.rankMajorList);
        firstImageView = itemView.findViewById(R.id.ivRankImage1);
        secondImageView = itemView.findViewById(R.id.ivRankImage2);
        thirdImageView = itemView.findViewById(R.id.ivRankImage3);
        titleView = itemView.findViewById(R.id.tvRankTitle);
        infoView = itemView.findViewById(R.id.tvRankInfo);
    }
}
