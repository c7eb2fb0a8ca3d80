/*
 * A RecyclerView holder for one book cell that finds its views by id once, when created: the
 * R.id.itemLayout container, the cover image, and texts for the book's name, author and
 * tvBookPeople. An adapter fills them on each bind.
 */
package com.valvaza.maintext.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;

public class BookCityCubeHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView ivBookCover;
    public TextView tvBookName;
    public TextView tvBookAuthor;
    public TextView tvBookPeople;

    public BookCityCubeHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        ivBookCover = itemView.findViewById(R.id.ivBookCover);
        tvBookName = itemView.findViewById(R.id.tvBookName);
        tvBookAuthor = itemView.findViewById(R.id.tvBookAuthor);
        tvBookPeople = itemView.findViewById(R.id.tvBookPeople);
    }
}
