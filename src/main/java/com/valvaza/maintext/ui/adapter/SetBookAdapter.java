/*
 * Shows books as rows of a title and a cover, and opens a book through the DolphinBookOpenCallback
 * when its action view is tapped. setBooks replaces the list and refreshes every row, and a null
 * list gives zero rows.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.SetBookHolder;

import app.util.DolphinUtils;
import app.callback.DolphinBookOpenCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 本书架书籍
 */
public class SetBookAdapter extends RecyclerView.Adapter<SetBookHolder> {

    public List<DolphinBook> books;
    public DolphinBookOpenCallback listener;

    public SetBookAdapter(DolphinBookOpenCallback listener) {
        this.listener = listener;
    }

    @NonNull
    public SetBookHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_set_book, parent, false);
        return new SetBookHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull SetBookHolder holder, int position) {
        DolphinBook dolphinBook = books.get(position);
        // A null book returns early, so the recycled row keeps its previous title, cover and
        // listener.
        if (dolphinBook == null)
            return;

        holder.titleView.setText(DolphinUtils.toLocaleText(dolphinBook.bookName));
        DolphinUtils.loadBookCover(dolphinBook.cover, holder.coverView);
        // Only actionView gets the listener, so taps elsewhere on the row do nothing here.
        holder.actionView.setOnClickListener(v -> {
            listener.onBookOpen(dolphinBook);
        });
    }

    public void setBooks(List<DolphinBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (books == null)
            return 0;
        return books.size();
    }

    @NonNull
    @Override
    public SetBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
