/*
 * A tag chip with fixed styling: dark 13sp text, centred, on a grey background, with padding
 * scaled to the screen density. DolphinTag creates one chip per tag.
 */
package com.valvaza.maintext.ui.layouttags;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag chip of a DolphinTag.
 */
public class TagView extends TextView {
    /**
     * Progress of the chip's touch animation (app.ui.anim.TagAnimListener).
     */
    public float animValue;

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setTextSize(13);
        setTextColor(0xFF333333);
        setBackgroundColor(0xFFE5E5E5);
        setGravity(Gravity.CENTER);
        // 12 by 5 dp of padding converted to pixels. At density 2, for example, that is 24 px on
        // the left and right and 10 px on the top and bottom.
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
    }

    public interface OnTagClickListener {
        void onTagAdd(int position, String tagText);

        void onTagRemove(int position);

        void onTagClick(int position, String tagText);

        void onTagLongClick(int position, String tagText);
    }
}
