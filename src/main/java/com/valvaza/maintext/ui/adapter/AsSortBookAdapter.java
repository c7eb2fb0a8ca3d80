/*
 * Shows a list of AsSortBook entries in item_as_sort rows, each held by a HeatBookHolder. setBooks
 * swaps in the list and redraws every row. onBindViewHolder fills the name, the intro or tag line,
 * the cover, score, author and class, and sends a row click to the AssortBookCallback. The adapter
 * keeps the caller's list by reference, so clearBooks empties that same list.
 */
package com.valvaza.maintext.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;
import com.valvaza.maintext.ui.viewholders.HeatBookHolder;

import app.util.DolphinUtils;
import app.callback.AssortBookCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class AsSortBookAdapter extends RecyclerView.Adapter<HeatBookHolder> {
    /**
     * Stays null until setBooks runs; getItemCount reports zero meanwhile.
     */
    public List<AsSortBook> books;
    public AssortBookCallback listener;

    public AsSortBookAdapter(AssortBookCallback listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public HeatBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public HeatBookHolder createViewHolder(@NonNull ViewGroup parent) {
        return new HeatBookHolder(LogBuilder.inflate(parent, R.layout.item_as_sort, parent, false));
    }

    /**
     * Clears the shared list in place but does not notify the RecyclerView, so a notify call or
     * setBooks must follow before the rows match.
     */
    public void clearBooks() {
        if (books != null) {
            books.clear();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HeatBookHolder holder, int position) {
        AsSortBook book = books.get(position);
        if (book == null) {
            return;
        }

        holder.tvBookName.setText(DolphinUtils.toLocaleText(book.bookName));
        if (!TextUtils.isEmpty(book.intro)) {
            holder.tvBookIntro.setText(DolphinUtils.toLocaleText(book.intro.trim()));
        } else {
            // Without an intro, the tags are shown joined by " | "
            if (book.tag != null && !book.tag.isEmpty()) {
                // The separator goes after every tag except the last, so tags A, B, C build up as
                // "A | ", then "A | B | ", then "A | B | C".
                String text = "";
                for (int i = 0; i < book.tag.size(); i++) {
                    int size = book.tag.size();
                    StringBuilder stringBuilder = LogBuilder.newBuilder(text);
                    if (i < size - 1) {
                        stringBuilder.append(book.tag.get(i));
                        stringBuilder.append(" | ");
                    } else {
                        stringBuilder.append(book.tag.get(i));
                    }
                    text = stringBuilder.toString();
                }
                holder.tvBookIntro.setText(text);
            } else {
                // Neither intro nor tags: a recycled row must not keep the last book's line.
                holder.tvBookIntro.setText("");
            }
        }
        DolphinUtils.loadBookCover(book.cover, holder.ivBookCover);
        String scoreStr = DolphinUtils.formatScore(book.star)
                + DolphinApplication.getAppString(R.string.score);
        holder.tvBookScore.setText(scoreStr);
        // The class line prefers subClass and falls back to bigClass when subClass is null or
        // empty.
        String category = TextUtils.isEmpty(book.subClass) ? book.bigClass : book.subClass;
        holder.tvBookAuthor.setText(DolphinUtils.toLocaleText(book.author));
        holder.tvBookClass.setText(DolphinUtils.toLocaleText(category));
        // Each bind sets a fresh listener that captures this bind's book, so a recycled row
        // reports the book it was last bound to.
        holder.itemLayout.setOnClickListener(view -> listener.onAssortBook(book));
    }

    public void setBooks(List<AsSortBook> books) {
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
