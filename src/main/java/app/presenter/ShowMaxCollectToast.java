/*
 * A Runnable singleton that shows the max-collect toast string. The private constructor makes
 * INSTANCE the only instance.
 */
package app.presenter;

import com.dolphinbook.haitun.R;

import app.util.DolphinUtils;

public final class ShowMaxCollectToast implements Runnable {
    public static final ShowMaxCollectToast INSTANCE = new ShowMaxCollectToast();

    @Override
    public final void run() {
        DolphinUtils.showToastRes(R.string.max_collect_book);
    }

    private ShowMaxCollectToast() {
    }
}
