/*
 * Watches a tag's book list and asks the fragment's presenter for the next page when a downward
 * scroll brings the final row into view.
 */
package app.book.core.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.maintext.fragment.TagBookFragment;

import app.presenter.AssortBookPresenter;

/**
 * Loads the fragment's next page once a downward scroll shows the last row, unless a load is
 * already running.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final TagBookFragment fragment;

    public EndlessScrollListener(TagBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        AssortBookPresenter presenter = (AssortBookPresenter) fragment.presenter;
        // Upward or zero scrolls, a fragment without a presenter, and a load already in progress
        // all return early.
        if (dy <= 0 || presenter == null || presenter.loading) return;
        // With 20 items, a last visible position of 19 reaches 20 - 1 and starts the load.
        if (fragment.layoutManager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - 1) {
            presenter.loadAssortBook(fragment.isMale ? 0 : 1, fragment.sortType, fragment.tagName,
                    fragment.offset, fragment.pageSize, true);
        }
    }
}
