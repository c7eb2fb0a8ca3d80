/*
 * Caches one book result row's views, each found once by id in the constructor, so an adapter
 * binds cover, name, category, author, intro, score and read count on a recycled row without
 * further lookups.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class LookforBookHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView coverImage;
    public TextView nameText;
    public TextView categoryText;
    public TextView authorText;
    public TextView introText;
    public TextView scoreText;
    public TextView readCountText;

    public LookforBookHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        coverImage = itemView.findViewById(R.id.ivBookCover);
        nameText = itemView.findViewById(R.id.tvBookName);
        // Field names differ from ids here: categoryText reads tvBookClass and readCountText reads
        // tvBookPeople.
        categoryText = itemView.findViewById(R.id.tvBookClass);
        authorText = itemView.findViewById(R.id.tvBookAuthor);
        introText = itemView.findViewById(R.id.tvBookIntro);
        scoreText = itemView.findViewById(R.id.tvBookScore);
        readCountText = itemView.findViewById(R.id.tvBookPeople);
    }
}
