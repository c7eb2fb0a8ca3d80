/*
 * Holds the child views of one shelf-edit row so an adapter can bind each book without searching
 * the view tree on every bind. All lookups run once, in the constructor, against the inflated
 * itemView. An id the layout lacks leaves its field null, and itemLayout is a child found by id,
 * not itemView itself.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * One row of the shelf edit list (item_collect_edit): a check mark, the cover and the book's texts.
 */
public class CollectEditHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View checkView;
    public ImageView ivBookCover;
    public TextView tvBookName;
    public TextView tvBookIntro;
    public TextView tvBookScore;
    public TextView tvBookAmount;
    public TextView tvChapterSum;

    public CollectEditHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        checkView = itemView.findViewById(R.id.checkView);
        ivBookCover = itemView.findViewById(R.id.ivBookCover);
        tvBookName = itemView.findViewById(R.id.tvBookName);
        tvBookIntro = itemView.findViewById(R.id.tvBookIntro);
        tvBookScore = itemView.findViewById(R.id.tvBookScore);
        tvBookAmount = itemView.findViewById(R.id.tvBookAmount);
        tvChapterSum = itemView.findViewById(R.id.tvChapterSum);
    }
}
