/*
 * Lists downloadable fonts, and each row takes one of three looks from its ServerFontChecker:
 * checked, not yet downloaded, or downloaded but unchecked. A click goes straight to the dialog's
 * downloadFont with the row's position and font. selectFont marks one font checked and redraws,
 * and the bar shows each font's percent on every bind.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.servertexts.ServerFontChecker;
import com.valvaza.maintext.ui.viewholders.DownFontHolder;

import app.util.DolphinUtils;
import app.dialog.FontDownDialog;
import app.callback.EmptyCallback;

import java.util.List;

public class DownFontAdapter extends RecyclerView.Adapter<DownFontHolder> {
    public List<ServerFontChecker> fonts;
    public EmptyCallback listener;

    public DownFontAdapter(EmptyCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DownFontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFontHolder(parent);
    }

    @NonNull
    public DownFontHolder createFontHolder(@NonNull ViewGroup parent) {
        return new DownFontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_font, parent, false));
    }

    /**
     * Only the given index keeps isChecked true; a null list is ignored.
     */
    public void selectFont(int selected) {
        if (fonts == null) return;
        for (int i=0; i<fonts.size(); i++) {
            ServerFontChecker font = fonts.get(i);
            font.isChecked = (selected == i);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DownFontHolder holder, int position) {
        ServerFontChecker font = fonts.get(position);

        // The listener is cast to FontDownDialog, so any other EmptyCallback passed in throws on
        // click.
        holder.itemLayout.setOnClickListener(v -> {
            ((FontDownDialog) listener).downloadFont(position, font);
        });
        holder.titleText.setText(font.fontTitle);

        // Checked rows get the selected background and the check mark. Rows not yet downloaded
        // show the size and progress bar. Downloaded rows hide all three.
        if (font.isChecked) {
            holder.itemLayout.setSelected(true);
            holder.checkedMark.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            if (!font.isDownload) {
                holder.itemLayout.setSelected(false);
                holder.checkedMark.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.itemLayout.setSelected(false);
                holder.checkedMark.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        // Size, title and progress are set in every state, so hidden views still carry current
        // values.
        holder.sizeText.setText(font.fontSize);
        // This overwrites the plain title set above, so the localized title is what shows.
        holder.titleText.setText(DolphinUtils.toLocaleText(font.fontTitle));
        holder.progressBar.setProgress(font.percent);
    }

    /**
     * Does not notify; the caller must refresh the list.
     */
    public void setFonts(List<ServerFontChecker> fonts) {
        this.fonts = fonts;
    }

    @Override
    public int getItemCount() {
        return fonts == null ? 0 : fonts.size();
    }
}
