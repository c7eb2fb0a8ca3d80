/*
 * Caches a reading-history row's views once, in the constructor, so the adapter binds cover, name,
 * chapter count, intro, score and amount on a recycled row without repeated lookups.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * One reading-history row (item_soon_book).
 */
public class SoonHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView coverView;
    public TextView titleView;
    public TextView chapterView;
    public TextView introView;
    public TextView scoreView;
    public TextView amountView;

    public SoonHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        coverView = itemView.findViewById(R.id.ivBookCover);
        titleView = itemView.findViewById(R.id.tvBookName);
        // chapterView reads tvChapterSum and amountView reads tvBookAmount, the same ids the shelf
        // edit row uses.
        chapterView = itemView.findViewById(R.id.tvChapterSum);
        introView = itemView.findViewById(R.id.tvBookIntro);
        scoreView = itemView.findViewById(R.id.tvBookScore);
        amountView = itemView.findViewById(R.id.tvBookAmount);
    }
}
