/*
 * Lets the reader change reading style: page-turn mode, volume-key turning, background, font size,
 * bold, font face and line spacing. Each setting is read from the ReaderSettings singleton to set
 * the initial selection. A tap writes the new value into that singleton, persists it through
 * PrefsStore or DolphinPrefs, and then calls the StyleListener. Six background themes are built
 * before the layout is inflated, because the background list adapter is given that list. The font
 * catalogue is requested through BookRequest on an io thread and delivered on the main thread to a
 * FontRequestObserver that holds this view. The font dialog reads the fonts list when it opens.
 * Most handlers call styleListener without a null check, so it must be set before the user
 * interacts.
 */
package com.valvaza.maintext.ui.dolphalayuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.servertexts.ServerFontChecker;
import com.valvaza.maintext.serverconnect.servertexts.ServerFontLoad;
import com.valvaza.maintext.ui.adapter.DolphinPageAdapter;
import com.valvaza.maintext.ui.adapter.DownFontAdapter;
import com.valvaza.maintext.ui.switchbutton.SwitchView;

import app.reader.store.ReaderSettings;
import app.reader.theme.ThemeConfig;
import app.dialog.FontDownDialog;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.network.BookRequest;
import app.ui.listener.FontRequestObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DolphinStyle extends FrameLayout implements DolphinPageAdapter.PageClickListener {
    /**
     * Assigned in every constructor before initView, because initView reads it straight away.
     */
    public final ReaderSettings settings;
    public TextView pageMode1;
    public TextView pageMode2;
    public TextView pageMode3;
    public TextView pageMode4;
    public SwitchView autoSwitch;
    public SwitchView volumeSwitch;
    /**
     * Starts empty. The font dialog lists whatever entries it holds at the moment it opens.
     */
    public List<ServerFontChecker> fonts = new ArrayList<>();
    public StyleListener styleListener;
    public DolphinPageAdapter pageAdapter;
    public TextView fontSizeText;
    public TextView addFontSizeText;
    public TextView deFontSizeText;
    public View showTextView;
    public TextView boldText;
    public View spacing1;
    public View spacing2;
    public View spacing3;
    public View spacing4;
    /**
     * Holds six ThemeConfig entries, built by settings.buildStyle for indices 0 to 5.
     */
    public List<ThemeConfig> backgrounds = new ArrayList<>();
    public RecyclerView pageList;

    public DolphinStyle(Context context) {
        super(context);
        settings = ReaderSettings.getInstance();
        initView(context);
    }

    public DolphinStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = ReaderSettings.getInstance();
        initView(context);
    }

    public DolphinStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = ReaderSettings.getInstance();
        initView(context);
    }

    private void buildBackgrounds() {
        // Clearing first means a repeat call yields six entries, not twelve.
        backgrounds.clear();
        for (int i = 0; i < 6; i++) {
            backgrounds.add(settings.buildStyle(i, getContext()));
        }
    }

    /**
     * Clears all four buttons and then selects one. An index outside 0 to 3 leaves none of them
     * selected.
     */
    private void selectPageMode(int index) {
        pageMode1.setSelected(false);
        pageMode2.setSelected(false);
        pageMode3.setSelected(false);
        pageMode4.setSelected(false);
        switch (index) {
            case 0:
                pageMode1.setSelected(true);
                break;
            case 1:
                pageMode2.setSelected(true);
                break;
            case 2:
                pageMode3.setSelected(true);
                break;
            case 3:
                pageMode4.setSelected(true);
                break;
        }
    }

    // skip modes 1 and 2 belong to the third and second page mode buttons
    private int getPageModeIndex() {
        // Any unknown skipMode falls back to the first button. For example, skipMode 1 gives index
        // 2, which highlights the third button.
        int index = 0;
        switch (settings.skipMode) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 3;
                break;
        }
        return index;
    }

    public final void initView(Context context) {
        // Order matters here. The backgrounds must exist before setDolphinBgLayout hands them to
        // the adapter, and that adapter must exist before refreshPage selects a page in it.
        buildBackgrounds();
        View v = LayoutInflater.from(context).inflate(R.layout.dolphin_style, this);
        pageMode1 = v.findViewById(R.id.dolphinPageMode1);
        pageMode1.setOnClickListener(v1 -> {
            selectPageMode(0);
            settings.setSkipMode(0);
            styleListener.onPageModeChanged();
        });
        pageMode2 = v.findViewById(R.id.dolphinPageMode2);
        // The second button stores skip mode 2 and the third stores 1. getPageModeIndex reverses this
        // mapping when the panel is restored.
        pageMode2.setOnClickListener(v1 -> {
            selectPageMode(1);
            settings.setSkipMode(2);
            styleListener.onPageModeChanged();
        });
        pageMode3 = v.findViewById(R.id.dolphinPageMode3);
        pageMode3.setOnClickListener(v1 -> {
            selectPageMode(2);
            settings.setSkipMode(1);
            styleListener.onPageModeChanged();
        });
        pageMode4 = v.findViewById(R.id.dolphinPageMode4);
        pageMode4.setOnClickListener(v1 -> {
            selectPageMode(3);
            settings.setSkipMode(3);
            styleListener.onPageModeChanged();
        });
        // Restores the highlighted button from the saved skip mode.
        selectPageMode(getPageModeIndex());
        autoSwitch = v.findViewById(R.id.autoSwitch);
        autoSwitch.setOnClickListener(v1 -> styleListener.onAutoSwitch());
        setVolumeSwitch(v);
        setDolphinBgLayout(v);
        refreshPage();
        // Subscribes on the io scheduler and observes on the Android main thread, so the observer
        // can touch views.
        Observable.create(BookRequest::fetchFontData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FontRequestObserver(this));

        fontSizeText = v.findViewById(R.id.tvFontTextSize);
        fontSizeText.setText(String.valueOf(settings.fontSize));
        addFontSizeText = v.findViewById(R.id.tvAddFontTextSize);
        addFontSizeText.setOnClickListener(v1 -> {
            // Font size stays within 10 to 40. For example, at 39 a tap stores 40 and refreshes
            // the label, and any further tap at 40 does nothing.
            if (settings.fontSize < 40) {
                int fontSize = settings.fontSize + 1;
                settings.fontSize = fontSize;
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.editor.putInt("DOLPHIN_FONT_SIZE", fontSize);
                prefsStore.editor.commit();
                fontSizeText.setText(String.valueOf(fontSize));
                styleListener.onTextStyleChanged();
            }
        });
        deFontSizeText = v.findViewById(R.id.tvDeFontTextSize);
        deFontSizeText.setOnClickListener(v1 -> {
            if (settings.fontSize > 10) {
                int fontSize = settings.fontSize - 1;
                settings.fontSize = fontSize;
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.editor.putInt("DOLPHIN_FONT_SIZE", fontSize);
                prefsStore.editor.commit();
                fontSizeText.setText(String.valueOf(fontSize));
                styleListener.onTextStyleChanged();
            }
        });
        boldText = v.findViewById(R.id.tvTextBold);
        boldText.setSelected(settings.fontBold);
        boldText.setOnClickListener(v1 -> {
            // Toggles bold, saves it as DOLPHIN_IS_BOLD, and keeps the button's selected state
            // matching the setting.
            boolean bold = !settings.fontBold;
            settings.fontBold = bold;
            PrefsStore prefsStore = PrefsStore.getInstance();
            prefsStore.editor.putBoolean("DOLPHIN_IS_BOLD", bold);
            prefsStore.editor.commit();
            boldText.setSelected(bold);
            styleListener.onTextStyleChanged();
        });
        boldText.setSelected(settings.fontBold);
        showTextView = v.findViewById(R.id.tvFontShowText);
        showTextView.setOnClickListener(v1 -> {
            // Entry 0 is the built-in font and always counts as downloaded. Every other entry
            // lives under FONT_DIR by its file title and counts as downloaded only if that
            // file exists. An entry is checked when its path equals settings.fontPath.
            for (int i = 0; i < fonts.size(); i++) {
                ServerFontChecker font = fonts.get(i);
                boolean exists;
                if (i == 0) {
                    font.desPath = "";
                    exists = true;
                } else {
                    font.desPath = ServerFontLoad.FONT_DIR + File.separator + font.fontFileTitle;
                    exists = new File(font.desPath).exists();
                }
                font.isDownload = exists;
                font.isChecked = font.desPath.equals(settings.fontPath);
            }
            FontDownDialog fontDownDialog = new FontDownDialog(getContext());
            // When the dialog reports a font change, the listener is told so that the host can
            // re-render.
            fontDownDialog.fontsChangedListener = () -> styleListener.onFontDownloaded();
            fontDownDialog.fontAdapter = new DownFontAdapter(fontDownDialog);
            fontDownDialog.fontAdapter.setFonts(fonts);
            fontDownDialog.fontList.setAdapter(fontDownDialog.fontAdapter);
            fontDownDialog.show();
        });
        spacing1 = v.findViewById(R.id.dolphinFont1);
        spacing1.setOnClickListener(v1 -> {
            // The four spacing buttons map levels 0 to 3 onto multipliers 0.6, 1, 2 and 3. Each
            // button sets the multiplier, saves the level, moves the highlight and notifies the
            // listener.
            settings.setLineSpacing(0.6f);
            DolphinPrefs.setDolphinSpace(0);
            setTextSpacing(0);
            styleListener.onTextStyleChanged();
        });
        spacing2 = v.findViewById(R.id.dolphinFont2);
        spacing2.setOnClickListener(v1 -> {
            settings.setLineSpacing(1f);
            DolphinPrefs.setDolphinSpace(1);
            setTextSpacing(1);
            styleListener.onTextStyleChanged();
        });
        spacing3 = v.findViewById(R.id.dolphinFont3);
        spacing3.setOnClickListener(v1 -> {
            settings.setLineSpacing(2f);
            DolphinPrefs.setDolphinSpace(2);
            setTextSpacing(2);
            styleListener.onTextStyleChanged();
        });
        spacing4 = v.findViewById(R.id.dolphinFont4);
        spacing4.setOnClickListener(v1 -> {
            settings.setLineSpacing(3f);
            DolphinPrefs.setDolphinSpace(3);
            setTextSpacing(3);
            styleListener.onTextStyleChanged();
        });
        // Restores only the highlighted button from DOLPHIN_SPACE, which defaults to level 1, the
        // second button. The line spacing in settings is not changed by this call.
        setTextSpacing(PrefsStore.getInstance().preferences.getInt("DOLPHIN_SPACE", 1));
    }

    @Override
    public void onPageClick(int position, ThemeConfig theme) {
        // Without a listener the tap is ignored completely, and nothing is saved either. The
        // stored imageIndex comes from the theme's own index, not from the list position. Colours
        // are updated before the listener hears of the change.
        if (styleListener != null) {
            int imageIndex = settings.imageIndex = theme.index;
            PrefsStore prefsStore = PrefsStore.getInstance();
            prefsStore.editor.putInt("DOLPHIN_IMAGE_INDEX", imageIndex);
            prefsStore.editor.commit();
            settings.updateColors();
            styleListener.onBackgroundSelected(position, theme);
        }
    }

    private void setDolphinBgLayout(View v) {
        pageList = v.findViewById(R.id.listDolphinPage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Requests an initial scroll to the saved background so that it is on screen.
        linearLayoutManager.scrollToPositionWithOffset(settings.imageIndex, 0);
        pageList.setLayoutManager(linearLayoutManager);
        pageAdapter = new DolphinPageAdapter(this);
        pageAdapter.setPages(backgrounds);
        pageList.setAdapter(pageAdapter);
    }

    private void setVolumeSwitch(View v) {
        volumeSwitch = v.findViewById(R.id.volumeSwitch);
        volumeSwitch.setChecked(settings.turnVolume, false);
        // Reads the old value, marks the switch with the flipped value, then stores the flipped
        // value as DOLPHIN_TURN_VOLUME. No listener is told about this change.
        volumeSwitch.setOnClickCheckedListener(() -> {
            boolean turnVolume = settings.turnVolume;
            volumeSwitch.setSelected(!turnVolume);
            boolean newTurnVolume = settings.turnVolume = !turnVolume;
            PrefsStore prefsStore = PrefsStore.getInstance();
            prefsStore.editor.putBoolean("DOLPHIN_TURN_VOLUME", newTurnVolume);
            prefsStore.editor.commit();
        });
    }

    // re-selects the saved background in the list
    public void refreshPage() {
        // Writes the current index back through setImageIndex after selecting it in the adapter.
        int imageIndex = settings.imageIndex;
        pageAdapter.selectPage(imageIndex);
        settings.setImageIndex(imageIndex);
    }

    private void setTextSpacing(int spacingLevel) {
        // Uses the same clear-then-select pattern as selectPageMode. A level outside 0 to 3 leaves
        // no spacing button selected.
        spacing1.setSelected(false);
        spacing2.setSelected(false);
        spacing3.setSelected(false);
        spacing4.setSelected(false);
        switch (spacingLevel) {
            case 0:
                spacing1.setSelected(true);
                break;
            case 1:
                spacing2.setSelected(true);
                break;
            case 2:
                spacing3.setSelected(true);
                break;
            case 3:
                spacing4.setSelected(true);
                break;
        }
    }

    public void setDolphinStyleListener(StyleListener styleListener) {
        this.styleListener = styleListener;
    }

    public interface StyleListener {
        /**
         * Called on a tap of the auto switch. This view changes no setting of its own for that
         * tap.
         */
        void onAutoSwitch();

        //翻页模式
        void onPageModeChanged();

        //样式修改了
        void onTextStyleChanged();

        //选择新背景
        void onBackgroundSelected(int position, ThemeConfig data);

        void onFontDownloaded();
    }
}
