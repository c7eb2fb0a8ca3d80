/*
 * Lists books as rows of title, chapter count, intro, cover, score and reader count, and reports a
 * tapped row's book to the DolphinBookListener. setBooks swaps the list and refreshes every row.
 * getItemCount treats a null list as empty.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.SoonHolder;

import app.util.DolphinUtils;
import app.callback.DolphinBookListener;
import core.support.helper.outline.LogBuilder;

import java.util.List;

/**
 * 即将书
 */
public class SoonAdapter extends RecyclerView.Adapter<SoonHolder> {

    public List<DolphinBook> books;
    public DolphinBookListener listener;

    public SoonAdapter(DolphinBookListener listener) {
        this.listener = listener;
    }

    @NonNull
    public SoonHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_soon_book, parent, false);
        return new SoonHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull SoonHolder holder, int position) {
        DolphinBook entity = books.get(position);
        // A null book returns early, leaving the recycled row's previous content.
        if (entity == null)
            return;
        holder.titleView.setText(DolphinUtils.toLocaleText(entity.bookName));
        // chapterSum is joined with the ji_of_book string, so 30 chapters show as 30 followed by
        // that suffix.
        holder.chapterView.setText(entity.chapterSum + DolphinApplication.getAppString(R.string.ji_of_book));
        holder.introView.setText(DolphinUtils.toLocaleText(entity.intro));
        DolphinUtils.loadBookCover(entity.cover, holder.coverView);
        // A localized score suffix follows the number.
        holder.scoreView.setText(DolphinUtils.formatScore(entity.star) + DolphinApplication.getAppString(R.string.score));
        holder.amountView.setText(DolphinUtils.formatReaderCount(entity.amount));

        // The lambda captures the bound book, so the callback gets the one shown in this row.
        holder.itemLayout.setOnClickListener(v -> listener.onBookClick(entity));
    }

    public void setBooks(List<DolphinBook> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public SoonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
