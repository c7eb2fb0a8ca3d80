/*
 * Lists reading marks with the chapter name, the marked text with whitespace stripped, and a time
 * taken from the mark's id. A row click asks the listener to jump to the mark's chapter and page,
 * and the mark button hands the mark itself back. Binding runs through the payload overload of
 * onBindViewHolder, which RecyclerView calls; the plain overload only runs the hook.
 */
package com.valvaza.maintext.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;
import com.valvaza.maintext.ui.viewholders.MarkHolder;

import app.util.DolphinUtils;
import app.reader.store.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkAdapter extends RecyclerView.Adapter<MarkHolder> {
    /**
     * Starts as an empty list, so clearMarks works before setMarks; setMarks may replace it with
     * the caller's list or null.
     */
    public List<Mark> marks = new ArrayList<>();
    public MarkActionListener listener;

    public MarkAdapter(MarkActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMarkHolder(parent);
    }

    @NonNull
    public MarkHolder createMarkHolder(@NonNull ViewGroup parent) {
        return new MarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MarkHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or full, redraws the whole row.
        bindMarkHolder(holder, position);
    }

    public void bindMarkHolder(@NonNull MarkHolder holder, int position) {
        Mark mark = marks.get(position);

        // Strip whitespace and line breaks from the marked text
        String content = "";
        if (mark.getBookContent() != null) {
            // \s* also matches the empty string, and replaceAll drops every whitespace run, so "a
            // b\nc" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = null;
            String bookContent = mark.getBookContent();
            if (bookContent != null) {
                m = p.matcher(bookContent);
            }
            if (m != null) {
                content = m.replaceAll("");
            }
        }

        holder.chapterText.setText(DolphinUtils.toLocaleText(mark.getChapterName()));
        holder.contentText.setText(DolphinUtils.toLocaleText(content));
        // The mark's id is formatted as a time in yyyy-MM-dd HH:mm form.
        holder.timeText.setText(DateUtils.formatTime(mark.getId(), "yyyy-MM-dd HH:mm"));

        // Clicks are ignored while the listener is null.
        holder.itemLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPageJump(mark.getChapterIndex(), mark.getPageIndex());
            }
        });
        holder.markButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMarkClick(mark);
            }
        });
    }

    public void clearMarks() {
        // Clears in place, so a list passed to setMarks is also emptied for its owner.
        marks.clear();
        notifyDataSetChanged();
    }

    /**
     * Empty; the plain onBindViewHolder calls only this.
     */
    public void onBindHook() {

    }

    @Override
    public void onBindViewHolder(@NonNull MarkHolder holder, int position) {
        onBindHook();
    }

    public void setMarks(List<Mark> marks) {
        this.marks = marks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (marks == null) return 0;
        return marks.size();
    }

    public interface MarkActionListener {
        void onPageJump(int chapterIndex, int pageIndex);

        void onMarkClick(Mark mark);
    }
}
