/*
 * Builds one equal-width tab per title in R.array.tab_dolphin_major and keeps one of them
 * highlighted. Taps and setCurrentItem both go through select, which recolours every tab and then
 * tells the listener; the explicit flag tells the two apart.
 */
package com.valvaza.maintext.ui.majorbtm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dolphinbook.haitun.R;

/**
 * The main screen's bottom tab bar: one tab per title of R.array.tab_dolphin_major, the current one
 * in blue. A tap, or setCurrentItem, selects a tab and tells the OnItemSelectedListener.
 */
public class MajorBtmLayout extends LinearLayout {
    public OnItemSelectedListener onItemSelectedListener;

    public MajorBtmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        String[] titles = getResources().getStringArray(R.array.tab_dolphin_major);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(titles[i]);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> select(v, true, position));
            // A width of 0 with weight 1 shares the bar equally, so four titles, for example, give
            // each tab a quarter of the width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Runs before any listener can be set, so the first tab is highlighted without a callback.
        setCurrentItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int position) {
        // Also notifies the listener, even when position is already the current tab.
        select(getChildAt(position), false, position);
    }

    /**
     * @param explicit true when the user tapped the tab
     */
    private void select(View item, boolean explicit, int position) {
        // Every tab is reset on each call, so no earlier highlight lingers.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFF2088E7 : 0xFF999999);
        }
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(item, explicit, position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View item, boolean explicit, int position);
    }
}
