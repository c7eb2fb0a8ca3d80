/*
 * Caches a shelf row's views once, in the constructor, so the adapter can bind a book and position
 * its popup on a recycled row without new lookups. Each field is looked up by id inside itemView
 * and stays null if the row layout lacks that id.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * One shelf row (item_dolphin_collect): the cover area, the text area, the pin and update marks and
 * the anchor the long-press popup is placed at.
 */
public class DolphinCollectHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View coverLayout;
    public View contentLayout;
    public View anchorView;
    public View topMark;
    public View updateMark;
    public ImageView ivBookCover;
    public TextView tvBookName;
    public TextView tvLatestChapter;
    public TextView tvReadProgress;

    public DolphinCollectHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        coverLayout = itemView.findViewById(R.id.coverLayout);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        anchorView = itemView.findViewById(R.id.anchorView);
        // topMark and updateMark are typed as plain View, so binding can show or hide them but
        // cannot set text on them.
        topMark = itemView.findViewById(R.id.topMark);
        updateMark = itemView.findViewById(R.id.updateMark);
        ivBookCover = itemView.findViewById(R.id.ivBookCover);
        tvBookName = itemView.findViewById(R.id.tvBookName);
        tvLatestChapter = itemView.findViewById(R.id.tvLatestChapter);
        tvReadProgress = itemView.findViewById(R.id.tvReadProgress);
    }
}
