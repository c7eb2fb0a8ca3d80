/*
 * Renders HeatBook entries as item_bookcity_cube cells showing name, author, reader count and
 * cover, and sends a tapped book to HeatBookCallback. The list arrives through setBooks, which
 * triggers a full redraw; before that, getItemCount returns zero.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;
import com.valvaza.maintext.ui.viewholders.BookCityCubeHolder;

import app.util.DolphinUtils;
import app.callback.HeatBookCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class BookCityCubeAdapter extends RecyclerView.Adapter<BookCityCubeHolder> {
    /**
     * Held by reference, not copied, so changes made to it elsewhere appear only after a notify
     * call.
     */
    public List<HeatBook> books;
    public HeatBookCallback listener;

    public BookCityCubeAdapter(HeatBookCallback listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public BookCityCubeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public BookCityCubeHolder createViewHolder(@NonNull ViewGroup parent) {
        return new BookCityCubeHolder(LogBuilder.inflate(parent, R.layout.item_bookcity_cube, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookCityCubeHolder holder, int position) {
        HeatBook book = books.get(position);
        if (book == null) {
            return;
        }
        holder.tvBookName.setText(DolphinUtils.toLocaleText(book.dolhinBkName));
        holder.tvBookAuthor.setText(DolphinUtils.toLocaleText(book.dolhinBkAuthor));
        // The raw reader count goes through formatReaderCount rather than being shown as a plain
        // number.
        holder.tvBookPeople.setText(DolphinUtils.formatReaderCount(book.dolhinBkPeople));
        // Cover loading is delegated to DolphinUtils.loadBookCover, which the other book adapters
        // here share.
        DolphinUtils.loadBookCover(book.dolhinBkCover, holder.ivBookCover);
        // The click hands back the exact HeatBook object bound to this row.
        holder.itemLayout.setOnClickListener(view -> listener.onHeatBook(book));
    }

    public void setBooks(List<HeatBook> books) {
        this.books = books;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.books == null) {
            return 0;
        }
        return this.books.size();
    }
}
