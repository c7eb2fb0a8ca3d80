/*
 * Shows a list of ThemeConfig backgrounds as rows, with a mark on the selected one. A click marks
 * only the tapped entry as selected, rebinds every row, then reports the position and config to
 * the listener. Selection is held in each config's selected flag, which is shared with whoever
 * owns the list.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.viewholders.DolphinPageHolder;

import app.reader.theme.ThemeConfig;

import java.util.List;

public class DolphinPageAdapter extends RecyclerView.Adapter<DolphinPageHolder> {
    public List<ThemeConfig> pages;
    public PageClickListener listener;

    public DolphinPageAdapter(PageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DolphinPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPageHolder(parent);
    }

    @NonNull
    public DolphinPageHolder createPageHolder(@NonNull ViewGroup parent) {
        return new DolphinPageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dolphin_bg, parent, false));
    }

    /**
     * Sets selected true only at the given index and false elsewhere, so selectPage(2) on four
     * pages marks just the third, and an out-of-range index clears all. The pages list must
     * already be set.
     */
    public void selectPage(int selected) {
        for (int i=0; i<pages.size(); i++) {
            ThemeConfig config = pages.get(i);
            config.selected = (i == selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DolphinPageHolder holder, int position) {
        ThemeConfig page = pages.get(position);
        if (page == null) return;
        holder.selectedMark.setVisibility(page.selected ? View.VISIBLE : View.GONE);
        holder.bgImage.setImageResource(page.drawableRes);

        // With no listener a click does nothing; it does not even change the selection.
        holder.itemLayout.setOnClickListener(v -> {
            if (listener != null) {
                selectPage(position);
                listener.onPageClick(position, page);
            }
        });
    }

    public void setPages(List<ThemeConfig> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages == null ? 0 : pages.size();
    }

    public interface PageClickListener {
        void onPageClick(int position, ThemeConfig page);
    }
}
