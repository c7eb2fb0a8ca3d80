/*
 * Binds HeatBook entries to rows showing name, chapter count, intro, author, cover, score and
 * reader count, each passed through DolphinUtils to be localized or formatted. A click hands the
 * whole book to the listener.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;
import com.valvaza.maintext.ui.viewholders.HeatBookHolder;

import app.util.DolphinUtils;
import app.callback.HeatBookListener;

import java.util.List;

public class HeatBookAdapter extends RecyclerView.Adapter<HeatBookHolder> {
    public List<HeatBook> books;
    public HeatBookListener listener;

    public HeatBookAdapter(HeatBookListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public HeatBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBookHolder(parent);
    }

    @NonNull
    public HeatBookHolder createBookHolder(@NonNull ViewGroup parent) {
        return new HeatBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heat_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeatBookHolder holder, int position) {
        HeatBook book = books.get(position);

        // A null entry returns before any view is set, leaving the row's views as they were.
        if (book == null) return;
        // The label view is hidden on every row.
        holder.labelView.setVisibility(View.GONE);
        holder.nameText.setText(DolphinUtils.toLocaleText(book.dolhinBkName));
        // The chapter count is followed by a string resource as a suffix.
        holder.chapterText.setText(book.chapterNum + DolphinApplication.getAppString(R.string.ji_of_book));
        // The intro is trimmed first, so it must not be null.
        holder.infoText.setText(DolphinUtils.toLocaleText(book.dolhinBkInfo.trim()));
        holder.authorText.setText(DolphinUtils.toLocaleText(book.dolhinBkAuthor));
        DolphinUtils.loadBookCover(book.dolhinBkCover, holder.coverImage);
        // The score is formatted and followed by the score suffix string.
        holder.scoreText.setText(DolphinUtils.formatScore(book.dolhinBkRate) + DolphinApplication.getAppString(R.string.score));
        holder.peopleText.setText(DolphinUtils.formatReaderCount(book.dolhinBkPeople));

        // The listener is not null-checked.
        holder.itemLayout.setOnClickListener(v -> listener.onHeatBookClick(book));
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setBooks(List<HeatBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (books == null) return 0;
        return books.size();
    }
}
