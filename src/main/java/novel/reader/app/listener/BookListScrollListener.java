/*
 * On each scroll callback, reads everything a page request needs straight from the fragment's
 * public fields, and reads the busy state from its presenter.
 */
package novel.reader.app.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.maintext.fragment.AsSortBookFragment;

import app.presenter.AssortDetailPresenter;

/**
 * Loads the fragment's next page once a downward scroll shows the last row, unless a load is
 * already running.
 */
public class BookListScrollListener extends RecyclerView.OnScrollListener {
    public final AsSortBookFragment fragment;

    public BookListScrollListener(AsSortBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        AssortDetailPresenter presenter = (AssortDetailPresenter) fragment.presenter;
        // A dy of zero or less skips upward scrolls and callbacks with no vertical movement; while
        // the presenter's loading flag is set, no new request is made.
        if (dy <= 0 || presenter == null || presenter.loading) return;
        // With 20 rows in the adapter, the request fires once position 19 is visible.
        if (fragment.layoutManager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - 1) {
            // isMale maps to 0 and anything else to 1.
            presenter.loadAssortBook(fragment.isMale ? 0 : 1, fragment.sortType, fragment.sortId,
                    fragment.keyword, fragment.offset, fragment.pageSize, true);
        }
    }
}
