/*
 * Caches one large ranking row's cover, title, category, score and readers views, found once by id
 * so the adapter binds them on a recycled row without new lookups.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class RankBigHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView coverView;
    public TextView titleView;
    public TextView categoryView;
    public TextView scoreView;
    public TextView readersView;

    public RankBigHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        coverView = itemView.findViewById(R.id.ivBookCover);
        titleView = itemView.findViewById(R.id.tvBookName);
        // categoryView and readersView read the tvBookClass and tvBookPeople ids that the other
        // book rows also use.
        categoryView = itemView.findViewById(R.id.tvBookClass);
        scoreView = itemView.findViewById(R.id.tvBookScore);
        readersView = itemView.findViewById(R.id.tvBookPeople);
    }
}
