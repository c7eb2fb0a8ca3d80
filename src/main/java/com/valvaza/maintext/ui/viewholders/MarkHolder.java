/*
 * Caches one bookmark row's container, mark button and its chapter, content and time texts, each
 * looked up once in the constructor.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class MarkHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public View markButton;
    public TextView chapterText;
    public TextView contentText;
    public TextView timeText;

    public MarkHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        // markButton is a child apart from itemLayout, so it can carry a click listener of its
        // own, separate from the row's.
        markButton = itemView.findViewById(R.id.markButton);
        chapterText = itemView.findViewById(R.id.chapterText);
        contentText = itemView.findViewById(R.id.contentText);
        timeText = itemView.findViewById(R.id.timeText);
    }
}
