/*
 * Lays out the search history list as a vertical linear list. canScrollVertically returns false,
 * so the list never scrolls vertically by itself.
 */
package app.ui.dolphin;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvaza.maintext.activity.LookForActivity;

public class LookForHistoryLayoutManager extends LinearLayoutManager {
    public LookForHistoryLayoutManager(LookForActivity lookForActivity, Context context) {
        super(context);

    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
