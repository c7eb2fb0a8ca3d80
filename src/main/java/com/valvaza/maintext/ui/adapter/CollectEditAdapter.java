/*
 * Backs a collection edit list: each DolphinBook row shows cover, name, chapter count, intro,
 * score and readers, plus a check mark driven by the book's check flag. Tapping a row flips that
 * flag, rebinds the row and calls DoneCallback.onDone. selectAll sets every flag at once,
 * getCheckedCount tallies them, and deleteChecked passes each checked book to
 * DolphinUtils.deleteBook. The flags live on the book objects themselves, so the selection belongs
 * to the list given to setBooks.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.CollectEditHolder;

import app.util.DolphinUtils;
import app.callback.DoneCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class CollectEditAdapter extends RecyclerView.Adapter<CollectEditHolder> {
    public List<DolphinBook> books;
    public DoneCallback listener;

    public CollectEditAdapter(DoneCallback callback) {
        this.listener = callback;
    }

    @Override
    @NonNull
    public CollectEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public CollectEditHolder createViewHolder(@NonNull ViewGroup parent) {
        return new CollectEditHolder(LogBuilder.inflate(parent, R.layout.item_collect_edit, parent, false));
    }

    /**
     * Deletes every checked book.
     */
    public void deleteChecked() {
        for (int i = 0; i < books.size(); i++) {
            DolphinBook book = books.get(i);
            // Only books whose check flag is true are passed on, and no notify happens here.
            if (book.check) {
                DolphinUtils.deleteBook(book);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CollectEditHolder holder, int position) {
        DolphinBook book = books.get(position);
        if (book == null) {
            return;
        }
        holder.tvBookName.setText(DolphinUtils.toLocaleText(book.bookName));
        DolphinUtils.loadBookCover(book.cover, holder.ivBookCover);
        holder.itemLayout.setOnClickListener(v -> {
            // The new state is computed from the book captured at bind time and written to the
            // entry at the same position in the current list; then only that row is rebound.
            boolean checked = !book.check;
            if (books != null) {
                DolphinBook entry = books.get(position);
                if (entry != null) {
                    entry.check = checked;
                }
                notifyItemChanged(position);
            }
            // onDone runs after every tap, including when books is null.
            listener.onDone();
        });
        // The selected state of checkView mirrors the flag, so the rebind after a tap shows the
        // new state.
        holder.checkView.setSelected(book.check);
        holder.tvChapterSum.setText(book.chapterSum + DolphinApplication.getAppString(R.string.ji_of_book));
        holder.tvBookIntro.setText(DolphinUtils.toLocaleText(book.intro));
        holder.tvBookScore.setText(DolphinUtils.formatScore(book.star) + DolphinApplication.getAppString(R.string.score));
        holder.tvBookAmount.setText(DolphinUtils.formatReaderCount(book.amount));
    }

    public void setBooks(List<DolphinBook> books) {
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

    /**
     * Sets every non-null book to the given state, then redraws all rows because any check mark
     * may change.
     */
    public void selectAll(boolean check) {
        if (books == null) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            DolphinBook book = books.get(i);
            if (book != null) {
                book.check = check;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Counts the flags on every call instead of caching them, so the result reflects taps and
     * selectAll at once; a null list gives 0.
     */
    public int getCheckedCount() {
        if (this.books == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < books.size(); i++) {
            DolphinBook book = books.get(i);
            if (book.check) {
                count++;
            }
        }
        return count;
    }
}
