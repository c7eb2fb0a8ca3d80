/*
 * Switches the search screen between its idle and typing states as the query changes. Empty text
 * shows the search icon and the container, hides the clear icon, loader and history, and resets
 * the loader. Non-empty text swaps the search icon for the clear icon and, in most cases, asks the
 * LookforPresenter for suggestions. All the work happens in onTextChanged.
 */
package app.ui.dolphin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valvaza.maintext.activity.LookForActivity;

import app.presenter.LookforPresenter;

public class SearchTextWatcher implements TextWatcher {
    public final LookForActivity activity;

    public SearchTextWatcher(LookForActivity lookForActivity) {
        activity = lookForActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            activity.ivLookfor.setVisibility(View.VISIBLE);
            activity.ivLookforClean.setVisibility(View.GONE);
            activity.dolphinLoader.setVisibility(View.GONE);
            activity.lookforContainer.setVisibility(View.VISIBLE);
            activity.lookforHist.setVisibility(View.GONE);
            activity.dolphinLoader.reset();
        } else {
            activity.ivLookfor.setVisibility(View.GONE);
            activity.ivLookforClean.setVisibility(View.VISIBLE);
            // Text set from a tag does not trigger suggestions
            if (!activity.fromTag) {
                ((LookforPresenter) activity.presenter).loadSuggestions(s.toString());
            }
            // Cleared on every non-empty change, so only the first change after tag text is set
            // skips suggestions. An empty change leaves the flag as it was.
            activity.fromTag = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
