package com.valvaza.maintext.ui.layouttags;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.FlowLayout;

import java.util.List;

/**
 * Tag chips that wrap onto as many lines as they need; a tap or a long press on a chip goes to
 * the listener with its position and text.
 */
public class DolphinTag extends FlowLayout {
    public TagView.OnTagClickListener listener;

    public DolphinTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        setItemSpacing(spacing);
        setLineSpacing(spacing);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext(), text);
            tagView.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(position, text);
            });
            tagView.setOnLongClickListener(v -> {
                if (listener != null) listener.onTagLongClick(position, text);
                return true;
            });
            addView(tagView);
        }
    }
}
