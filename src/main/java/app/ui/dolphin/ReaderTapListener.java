package app.ui.dolphin;

import android.view.View;

import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.bookgrapha.loader.ContentPage;

/**
 * Links page events from the reader's content page to the activity. Previous-page and next-page
 * events are ignored. Only a finished turn and a centre tap act.
 */
public class ReaderTapListener implements ContentPage.PageEventListener {
    public final DolphinActivity activity;

    public ReaderTapListener(DolphinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrevPage() {
    }

    @Override
    public void onNextPage() {
    }

    @Override
    public void onPageTurned() {
        // Refreshes dolphinPaper after every completed page turn.
        activity.dolphinPaper.updatePage();
    }

    @Override
    public void onCenterClick() {
        // Toggles the reader menus
        if (activity.dolphinSetting.getVisibility() == View.VISIBLE) {
            // The setting panel's visibility stands for the whole menu state.
            activity.hideMenus();
        } else {
            activity.showMenus();
        }
    }
}
