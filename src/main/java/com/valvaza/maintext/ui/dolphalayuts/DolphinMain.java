/*
 * Builds the reader's bottom menu from R.layout.dolphin_main and routes its taps. The chapter
 * buttons and the listen tab go to the SettingListener, the catalog tab goes straight to the
 * hosting DolphinActivity, and the brightness and style tabs swap panels through showPanel.
 * setDolphinListener must run before those buttons are tapped, and initSettings restores the
 * brightness and auto-scroll panels before bringing back the main panel.
 */
package com.valvaza.maintext.ui.dolphalayuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinActivity;

import app.ui.listener.MainSeekListener;
import app.util.DolphinUtils;

/**
 * The reader's bottom menu: chapter name, previous / next chapter and the chapter seek bar, and
 * the tabs catalog, listen, brightness and style. Brightness, style and auto-scroll open their
 * panel in place of the main one.
 */
public class DolphinMain extends FrameLayout {
    public SettingListener settingListener;
    public View mainPanel;
    public TextView chapterNameText;
    public TextView prevText;
    public TextView nextText;
    public SeekBar progressBar;
    public DolphinStyle stylePanel;
    public DolphinLight lightPanel;
    public DolphinAutomic automicPanel;

    public DolphinMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dolphin_main, this);
        // Clickable, so touches that land on the menu are consumed here and do not reach the page
        // beneath it.
        setClickable(true);
        mainPanel = findViewById(R.id.layoutMainPanel);
        chapterNameText = findViewById(R.id.tvMainChapterName);
        prevText = findViewById(R.id.tvMainPrev);
        nextText = findViewById(R.id.tvMainNext);
        progressBar = findViewById(R.id.sbMainProgress);
        stylePanel = findViewById(R.id.dolphinStylePanel);
        lightPanel = findViewById(R.id.dolphinLightPanel);
        automicPanel = findViewById(R.id.dolphinAutomicPanel);
        progressBar.setOnSeekBarChangeListener(new MainSeekListener(this));
        // settingListener is read when the tap happens, so setDolphinListener must have run before
        // the menu can be tapped.
        prevText.setOnClickListener(v -> settingListener.onPreviousChapter());
        nextText.setOnClickListener(v -> settingListener.onNextChapter());
        findViewById(R.id.tvMainCatalog).setOnClickListener(v -> {
            // Requires the menu to be inflated inside a DolphinActivity, because the context is
            // cast to it.
            DolphinActivity activity = (DolphinActivity) getContext();
            activity.hideMenus();
            activity.refreshChapterView();
        });
        findViewById(R.id.tvMainListen).setOnClickListener(v -> settingListener.showPlayDialog());
        findViewById(R.id.tvMainLight).setOnClickListener(v -> showPanel(lightPanel));
        findViewById(R.id.tvMainStyle).setOnClickListener(v -> showPanel(stylePanel));
    }

    /**
     * The style listener goes to the style panel, and the auto-scroll listener is stored directly
     * on the auto-scroll panel's field.
     */
    public void setDolphinListener(SettingListener settingListener, DolphinStyle.StyleListener styleListener,
                                   DolphinAutomic.AutomicListener automicListener, View.OnClickListener clickListener) {
        this.settingListener = settingListener;
        stylePanel.setDolphinStyleListener(styleListener);
        automicPanel.listener = automicListener;
    }

    /**
     * The brightness and speed are loaded from their settings first, and then resetPanel hides
     * those panels and shows the main one.
     */
    public void initSettings() {
        lightPanel.initLight();
        automicPanel.initSpeed();
        resetPanel();
    }

    public void setChapterName(String name) {
        chapterNameText.setText(DolphinUtils.toLocaleText(name));
    }

    public void setPrevEnabled(boolean enabled) {
        prevText.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        nextText.setEnabled(enabled);
    }

    public SeekBar getProgressSB() {
        return progressBar;
    }

    /**
     * The menu is up with one of its panels (style, brightness or auto-scroll) open.
     */
    public boolean isSettingShowing() {
        return getVisibility() == VISIBLE && mainPanel.getVisibility() != VISIBLE;
    }

    /**
     * True whenever the menu itself is visible, whichever panel is open. isSettingShowing narrows
     * this to a non-main panel.
     */
    public boolean isPanelOpen() {
        return getVisibility() == VISIBLE;
    }

    public void resetPanel() {
        showPanel(mainPanel);
    }

    public void showAutoScrollPanel() {
        showPanel(automicPanel);
    }

    /**
     * Keeps the menu clear of the navigation bar, height in pixels.
     */
    public void applyNavigationBar(int navigationBarHeight) {
        // Only the bottom padding is replaced, so repeated calls swap the height rather than
        // adding to it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), navigationBarHeight);
    }

    /**
     * Leaves exactly the given panel visible and sets the other three GONE, so they take no space.
     * For example, showPanel(lightPanel) shows only the brightness panel, and a view that is none
     * of the four hides them all.
     */
    public void showPanel(View panel) {
        mainPanel.setVisibility(panel == mainPanel ? VISIBLE : GONE);
        stylePanel.setVisibility(panel == stylePanel ? VISIBLE : GONE);
        lightPanel.setVisibility(panel == lightPanel ? VISIBLE : GONE);
        automicPanel.setVisibility(panel == automicPanel ? VISIBLE : GONE);
    }

    /**
     * Within this class, only onNextChapter, onPreviousChapter and showPlayDialog are called, from
     * the two chapter buttons and the listen tab.
     */
    public interface SettingListener {
        void onNextChapter();

        void onPreviousChapter();

        void onProgressChanged(int chapterIndex);

        void showPlayDialog();

        void onDialogDismiss(boolean modified);
    }
}
