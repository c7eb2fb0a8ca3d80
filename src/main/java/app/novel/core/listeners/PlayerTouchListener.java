package app.novel.core.listeners;

import com.valvaza.maintext.bookgrapha.loader.ContentPage;
import com.valvaza.maintext.ui.DolphinPlayerLayout;

/**
 * Page events of the player's page view; the player has no menus, so only page turns act.
 */
public class PlayerTouchListener implements ContentPage.PageEventListener {
    public final DolphinPlayerLayout layout;

    public PlayerTouchListener(DolphinPlayerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPrevPage() {
    }

    @Override
    public void onNextPage() {
    }

    @Override
    public void onPageTurned() {
        layout.contentPage.updatePage();
    }

    @Override
    public void onCenterClick() {
    }
}
