/*
 * Binds book search results to rows, highlighting the stored keyword in name, author and intro,
 * and showing category, cover, score and reader count. setKeyword and setBooks are separate calls,
 * and only setBooks redraws, so a keyword set first takes effect on that redraw.
 */
package com.valvaza.maintext.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.LookforBook;
import com.valvaza.maintext.ui.viewholders.LookforBookHolder;

import app.util.DolphinUtils;
import app.callback.LookforBookListener;

import java.util.List;

public class LookforBookAdapter extends RecyclerView.Adapter<LookforBookHolder> {
    public List<LookforBook> books;
    public LookforBookListener listener;
    /**
     * Used as given in highlightKeyword; unlike the book text, it is not localized here.
     */
    public String keyword;

    public LookforBookAdapter(LookforBookListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LookforBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLookforBookHolder(parent);
    }

    @NonNull
    public LookforBookHolder createLookforBookHolder(@NonNull ViewGroup parent) {
        return new LookforBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lookfor_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LookforBookHolder holder, int position) {
        LookforBook book = books.get(position);

        // A null entry returns before a click listener is set.
        if (book == null) return;
        // The listener gets the position at bind time and is not null-checked. It is set first,
        // so a recycled row never opens the book it showed before.
        holder.itemLayout.setOnClickListener(v -> listener.onLookforBook(book, position));
        // Fields are bound in order. An exception stops the rest of this row.
        try {
            holder.nameText.setText(DolphinUtils.highlightKeyword(DolphinUtils.toLocaleText(book.bookName), keyword));
            // The category is shown without localizing.
            holder.categoryText.setText(book.subClass);
            holder.authorText.setText(DolphinUtils.highlightKeyword(DolphinUtils.toLocaleText(book.author), keyword));
            DolphinUtils.loadBookCover(book.cover, holder.coverImage);
            // An empty intro empties the intro text.
            if (!TextUtils.isEmpty(book.intro)) {
                holder.introText.setText(DolphinUtils.highlightKeyword(DolphinUtils.toLocaleText(book.intro.trim()), keyword));
            } else {
                holder.introText.setText("");
            }
            // The score is formatted and followed by the score suffix; the reader count goes
            // through formatReaderCount.
            holder.scoreText.setText(DolphinUtils.formatScore(book.star) + DolphinApplication.getAppString(R.string.score));
            holder.readCountText.setText(DolphinUtils.formatReaderCount(book.readSum));
        } catch (Exception e) {
        }
    }

    /**
     * Does not redraw; rows already on screen keep the old highlight until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stores the list by reference and redraws all rows.
     */
    public void setBooks(List<LookforBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (books == null) return 0;
        return books.size();
    }
}
