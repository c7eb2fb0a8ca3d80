package app.presenter;

import com.dolphinbook.haitun.R;

import app.util.AppUtils;

/**
 * Stateless singleton Runnable that shows the max-collect toast whenever it is run.
 */
public final class ShowMaxCollectToast implements Runnable {
    public static final ShowMaxCollectToast INSTANCE = new ShowMaxCollectToast();

    @Override
    public final void run() {
        AppUtils.showToastRes(R.string.max_collect_book);
    }

    private ShowMaxCollectToast() {
    }
}
