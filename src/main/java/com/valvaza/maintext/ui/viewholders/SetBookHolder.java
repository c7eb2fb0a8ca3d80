package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * One book of the "me" tab carousels (item_set_book): the whole cell is the tap target.
 */
public class SetBookHolder extends RecyclerView.ViewHolder {
    public View actionView;
    public ImageView coverView;
    public TextView titleView;

    public SetBookHolder(@NonNull View itemView) {
        super(itemView);
        actionView = itemView.findViewById(R.id.itemLayout);
        coverView = itemView.findViewById(R.id.ivBookCover);
        titleView = itemView.findViewById(R.id.tvBookName);
    }
}
