/*
 * Lists chapter titles from ChapterInfo in item_bewrite_chapter rows and reports a tapped chapter,
 * with its list position, to ChapterClickCallback. setChapters swaps the list and redraws all
 * rows, and a null list yields no rows.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.ui.viewholders.BewriteHolder;

import app.util.DolphinUtils;
import app.callback.ChapterClickCallback;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class BewriteAdapter extends RecyclerView.Adapter<BewriteHolder> {
    public List<ChapterInfo> chapters;
    public ChapterClickCallback listener;

    public BewriteAdapter(ChapterClickCallback listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public BewriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public BewriteHolder createViewHolder(@NonNull ViewGroup parent) {
        return new BewriteHolder(LogBuilder.inflate(parent, R.layout.item_bewrite_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BewriteHolder holder, int position) {
        ChapterInfo info = chapters.get(position);
        if (info == null) {
            return;
        }
        // The title goes through toLocaleText before display, like the other text in these
        // adapters.
        holder.tvChapterName.setText(DolphinUtils.toLocaleText(info.getTitle()));
        // The position is captured at bind time; setChapters rebinds every row, so replacing the
        // list through it refreshes each captured position.
        holder.itemLayout.setOnClickListener(v -> listener.onChapterClick(info, position));
    }

    @Override
    public int getItemCount() {
        return this.chapters == null ? 0 : this.chapters.size();
    }

    public void setChapters(List<ChapterInfo> chapters) {
        this.chapters = chapters;
        this.notifyDataSetChanged();
    }

}
