/*
 * Drives a reader's chapter list. A ChapterInfo row is drawn highlighted and bold when its
 * getCurrIndex matches currentIndex, with a loading animation while loading is true; the other
 * rows are plain. setData supplies the book and chapters, setCurrentIndex moves the highlight by
 * rebinding only the old and new rows, and a tap moves the highlight itself before telling
 * OnChapterClickListener. Chapters without a cache are drawn gray.
 */
package com.valvaza.maintext.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.viewholders.DolphinChapterHolder;

import app.util.DolphinUtils;
import core.support.helper.outline.LogBuilder;

import java.util.List;

public class DolphinChapterAdapter extends RecyclerView.Adapter<DolphinChapterHolder> {
    /**
     * Compared with each chapter's getCurrIndex, while a tap stores the list position, so a tap
     * highlights the tapped row only when those two numbers agree.
     */
    public int currentIndex = 0;
    public List<ChapterInfo> chapters;
    public OnChapterClickListener listener;
    public Context context;
    public int normalColor;
    public int highlightColor;
    /**
     * Read only during binding, so a change through setLoading appears the next time the current
     * row is rebound.
     */
    public boolean loading;

    public DolphinBook book;


    public DolphinChapterAdapter(OnChapterClickListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        highlightColor = context.getResources().getColor(R.color.dolphin_texts_FF6201);
        normalColor = context.getResources().getColor(R.color.dolphin_texts_333333);
    }

    @Override
    @NonNull
    public DolphinChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public DolphinChapterHolder createViewHolder(@NonNull ViewGroup parent) {
        return new DolphinChapterHolder(LogBuilder.inflate(parent, R.layout.item_dolphin_chapter, parent, false));
    }


    /**
     * The previously highlighted row and the new one are notified, with payload 0, so only the
     * new one stays highlighted.
     */
    public void setCurrentIndex(int currentIndex) {
        int previous = this.currentIndex;
        this.currentIndex = currentIndex;
        // The payload 0 reaches only the three-argument onBindViewHolder, which is not overridden
        // here, so both rows get a full bind. When the index is unchanged, the same row is
        // notified twice.
        this.notifyItemChanged(previous, 0);
        this.notifyItemChanged(currentIndex, 0);
    }

    /**
     * Does not notify, so the caller must refresh the list afterwards; getItemCount reports zero
     * until both book and chapters are non-null.
     */
    public void setData(DolphinBook book, List<ChapterInfo> chapterList) {
        this.book = book;
        this.chapters = chapterList;
    }

    @Override
    public void onBindViewHolder(@NonNull DolphinChapterHolder holder, int position) {
        ChapterInfo info = chapters.get(position);
        if (info.getCurrIndex() == currentIndex) {
            if (loading) {
                holder.ivLoading.setVisibility(View.VISIBLE);
                try {
                    // If the drawable is not an AnimationDrawable, the cast throws, the exception
                    // is swallowed, and the row shows a static image.
                    AnimationDrawable loadDrawable = (AnimationDrawable) holder.ivLoading.getDrawable();
                    loadDrawable.start();
                } catch (Exception e) {
                }
            } else {
                holder.ivLoading.setVisibility(View.GONE);
            }
            holder.tvChapterName.setTextColor(highlightColor);
            holder.tvChapterName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.ivLoading.setVisibility(View.GONE);
            holder.tvChapterName.setTextColor(normalColor);
            holder.tvChapterName.setTypeface(Typeface.DEFAULT);
        }

        holder.itemLayout.setOnClickListener(v -> {
            // The highlight moves first, then the listener receives the index with page index 0.
            setCurrentIndex(position);
            listener.onChapterClick(position, 0);
        });

        holder.tvChapterName.setText(DolphinUtils.toLocaleText(info.getDurChapterName()));
        if (info.getHasCache()) {
            holder.tvChapterName.setSelected(true);
        } else {
            // This color overrides the highlight or normal color set above, so an uncached chapter
            // stays gray even when it is current.
            holder.tvChapterName.setTextColor(context.getResources().getColor(R.color.dolphin_texts_999999));
            holder.tvChapterName.setSelected(false);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        if (book == null || chapters == null) {
            return 0;
        }
        return this.chapters.size();
    }

    public interface OnChapterClickListener {
        /**
         * 点击事件
         */
        void onChapterClick(int index, int pageIndex);
    }
}
