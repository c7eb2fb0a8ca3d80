package app.book.core.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvaza.maintext.fragment.SoonFragment;

/**
 * The reading-history list's layout manager; like LookForHistoryLayoutManager it does not scroll
 * vertically by itself.
 */
public class SoonLayoutManager extends LinearLayoutManager {
    public SoonLayoutManager(SoonFragment soonFragment, Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
