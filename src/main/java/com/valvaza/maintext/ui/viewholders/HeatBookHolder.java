package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

/**
 * Book row shared by the AsSortBook, HeatBook, Ranker and TagBook adapters. Each adapter reads the
 * field names it knows; names for the same part of the row look up the same id, and an id missing
 * from a layout leaves its fields null.
 */
public class HeatBookHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    // cover
    public ImageView ivBookCover, coverImage, coverView;
    // book name
    public TextView tvBookName, nameText, titleView;
    // rank label
    public View labelView;
    public TextView rankView;
    // subtitle line: chapter count or category
    public TextView chapterText, subtitleView;
    public TextView tagView;
    public TextView tvBookIntro, infoText, introView;
    public TextView tvBookAuthor, authorText;
    public TextView tvBookScore, scoreText, scoreView;
    // readers count or author
    public TextView peopleText, detailView;
    public TextView tvBookClass;

    public HeatBookHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        ivBookCover = coverImage = coverView = itemView.findViewById(R.id.ivBookCover);
        tvBookName = nameText = titleView = itemView.findViewById(R.id.tvBookName);
        labelView = rankView = itemView.findViewById(R.id.tvBookRank);
        chapterText = subtitleView = itemView.findViewById(R.id.tvBookSub);
        tagView = itemView.findViewById(R.id.tvBookTag);
        tvBookIntro = infoText = introView = itemView.findViewById(R.id.tvBookIntro);
        tvBookAuthor = authorText = itemView.findViewById(R.id.tvBookAuthor);
        tvBookScore = scoreText = scoreView = itemView.findViewById(R.id.tvBookScore);
        peopleText = detailView = itemView.findViewById(R.id.tvBookPeople);
        tvBookClass = itemView.findViewById(R.id.tvBookClass);
    }
}
