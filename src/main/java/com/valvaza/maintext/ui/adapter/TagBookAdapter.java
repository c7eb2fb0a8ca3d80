/*
 * Shows the books of a tag in HeatBookHolder rows with a title, a description line, cover, score,
 * author and category, and hands a tapped book to the AssortBookCallback. The description line
 * uses the trimmed intro when there is one, falls back to the tag list joined with " | ", and is
 * otherwise blanked. setBooks stores the given list by reference and redraws. clear empties that
 * same list without redrawing.
 */
package com.valvaza.maintext.ui.adapter;

import android.text.TextUtils;
import android.view.View;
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

/**
 * 标签书籍列表
 */
public class TagBookAdapter extends RecyclerView.Adapter<HeatBookHolder> {

    public List<AsSortBook> books;
    public AssortBookCallback listener;

    public TagBookAdapter(AssortBookCallback listener) {
        this.listener = listener;
    }

    @NonNull
    public HeatBookHolder createHolder(@NonNull ViewGroup parent) {
        View convertView = LogBuilder.inflate(parent, R.layout.item_tag_book, parent, false);
        return new HeatBookHolder(convertView);
    }

    /**
     * Empties the list object passed to setBooks, so the caller's list is cleared too. No notify
     * is sent, so a refresh must follow.
     */
    public void clear() {
        if (books != null)
            books.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull HeatBookHolder holder, int position) {
        AsSortBook entity = books.get(position);
        if (entity == null)
            return;

        holder.titleView.setText(DolphinUtils.toLocaleText(entity.bookName));

        // 没有简介时显示以" | "分隔的标签
        if (!TextUtils.isEmpty(entity.intro)) {
            holder.tagView.setText(DolphinUtils.toLocaleText(entity.intro.trim()));
        } else if (entity.tag != null && !entity.tag.isEmpty()) {
            // Each pass appends one tag and adds a separator after every tag except the one at the
            // last index, so [A, B, C] becomes A | B | C and a single tag has no separator.
            String tags = "";
            for (int i = 0; i < entity.tag.size(); i++) {
                int lastIndex = entity.tag.size() - 1;
                tags = LogBuilder.newBuilder(tags).append(i < lastIndex ?
                        entity.tag.get(i) + " | " : entity.tag.get(i)).toString();
            }
            holder.tagView.setText(tags);
        } else {
            // Blanking the text keeps a recycled row from showing the previous book's intro or
            // tags.
            holder.tagView.setText("");
        }

        DolphinUtils.loadBookCover(entity.cover, holder.coverView);
        holder.scoreView.setText(DolphinUtils.formatScore(entity.star) + DolphinApplication.getAppString(R.string.score));

        // The subclass is used when present, and an empty subClass falls back to bigClass.
        String category = TextUtils.isEmpty(entity.subClass) ? entity.bigClass : entity.subClass;
        holder.detailView.setText(DolphinUtils.toLocaleText(entity.author));
        holder.subtitleView.setText(DolphinUtils.toLocaleText(category));

        holder.itemLayout.setOnClickListener(v -> {
            listener.onAssortBook(entity);
        });
    }

    public void setBooks(List<AsSortBook> books) {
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
    public HeatBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
