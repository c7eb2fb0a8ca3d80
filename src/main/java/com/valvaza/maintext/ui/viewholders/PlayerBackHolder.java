/*
 * Caches one playback option row's container, check mark, divider and title and subtitle texts,
 * each found once by id; the ids use a Playback prefix, not itemLayout.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class PlayerBackHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View checkView;
    public View divider;
    public TextView titleText;
    public TextView subtitleText;

    public PlayerBackHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemPlayback);
        checkView = itemView.findViewById(R.id.ivPlaybackCheck);
        // The divider is its own View so binding can hide or show it per row.
        divider = itemView.findViewById(R.id.vPlaybackDivider);
        titleText = itemView.findViewById(R.id.tvPlaybackTitle);
        subtitleText = itemView.findViewById(R.id.tvPlaybackContent);
    }
}
