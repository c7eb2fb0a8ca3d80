/*
 * Caches a tag row's container, badge and name, each looked up once by id; badgeView is a plain
 * View, so binding can show or hide it but cannot put text in it.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class TagMajorHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View badgeView;
    public TextView titleView;

    public TagMajorHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        badgeView = itemView.findViewById(R.id.ivTagBadge);
        titleView = itemView.findViewById(R.id.tvTagName);
    }
}
