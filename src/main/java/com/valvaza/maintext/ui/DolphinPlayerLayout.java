/*
 * Hosts a read-aloud book player: it inflates the player controls, the text page and a loader, and
 * hands loading to a BookReadPresenter that calls back into onBookLoaded and setChapterList.
 * onBookLoaded builds the PageRenderer (pageController), which stays null until then and
 * afterwards drives page and chapter moves and reports them to onPageChanged and onContentLoaded.
 * Playback runs in DolphinPlayService, which is driven through static calls and reports back by
 * broadcasts that PlayReceiver turns into page turns, paragraph redraws, dialogs, timer text and
 * play state. SpeechPlayer progress arrives in onProgress, which turns the page once speech passes
 * its end. Call setBookAndActivity first, since it starts the load that everything else waits on.
 */
package com.valvaza.maintext.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.bookgrapha.loader.ContentPage;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.service.DolphinPlayService;
import com.valvaza.maintext.ui.adapter.DolphinChapterAdapter;
import com.valvaza.maintext.ui.dolphalayuts.DolphinPlayerView;
import com.valvaza.maintext.ui.dolphalayuts.DolphinStyle;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.util.DolphinUtils;
import app.reader.layout.PageRenderer;
import app.reader.store.ReaderSettings;
import app.reader.theme.ThemeConfig;
import app.dialog.ChapterListDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DolphinPlayDialog;
import app.dialog.FinishReadDialog;
import app.dolphin.PrefsStore;
import app.dolphin.DolphinPrefs;
import app.dolphin.CurrentBook;
import app.executor.AppExecutor;
import app.audio.AudioPlayer;
import app.playback.SpeechPlayer;
import app.ad.AdManager;
import app.contract.BookReadView;
import app.presenter.BookReadPresenter;
import app.ui.listeners.EmptyCallback;
import app.ui.listeners.PlayerCallback;
import app.novel.core.listeners.PlayerTouchListener;
import app.model.text.TextParams;

import java.util.List;

public class DolphinPlayerLayout extends RelativeLayout implements BookReadView,
        DolphinStyle.StyleListener, PageRenderer.ReaderCallback,
        DolphinChapterAdapter.OnChapterClickListener, View.OnClickListener, DolphinPlayerView.PlayerListener, SpeechPlayer.PlayCallback {
    /**
     * Player controls view; its listener is this layout, so speed, timer, pause and chapter
     * actions come back to the overrides below.
     */
    public DolphinPlayerView playerView;

    public ContentPage contentPage;

    /**
     * Null until onBookLoaded creates it from contentPage, and replaced each time a book finishes
     * loading.
     */
    public PageRenderer pageController;

    public BookReadPresenter presenter;

    public ChapterListDialog chapterDialog;

    public DolphinLoader loader;

    public ConfirmDialog errorDialog;

    /**
     * Book given to setBookAndActivity; the retry in onClick and showChapterList reuse it, while
     * presenter.book is the copy the rest of the code reads.
     */
    public DolphinBook book;

    public interface PlayerListener {
    }

    /**
     * close, exit and showFinishPrompt cast this to DolphinPlayDialog, so on those paths it must
     * be that dialog.
     */
    public PlayerListener playListener;

    public ReaderSettings settings = ReaderSettings.getInstance();

    public DolphinPlayerLayout(Context context) {
        super(context);
        initViews(context);
    }

    public DolphinPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DolphinPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setDolphinPlayListener(PlayerListener playListener) {
        this.playListener = playListener;
    }

    public PlayReceiver receiver;
    public IntentFilter intentFilter;
    /**
     * Keeps registerReceiver and unregisterReceiver paired across attach and detach, so the
     * receiver is not registered twice or unregistered while not registered.
     */
    public boolean receiverRegistered;

    /**
     * Gates page counting in onPageChanged; any real move to another chapter or page sets it back
     * to true.
     */
    public boolean autoFlag = true;
    public int pageSwitches;

    /**
     * Becomes true on the first counted page move and stays true; showFinishPrompt needs it before
     * it shows the finish dialog.
     */
    public boolean ready = false;

    /**
     * Last chapter and page reported to onPageChanged; both start at 0, so a first report of
     * chapter 0, page 0 is not counted as a move.
     */
    public int pageIndex;

    public int chapterIndex;

    /**
     * When true, showFinishPrompt skips the dialog and lets the caller go on.
     */
    public boolean collected = false;

    /**
     * Inflates the layout, binds the views and registers the playback receiver.
     */
    public final void initViews(Context context) {
        // Inflation must come first because the findViewById calls below search the views it adds
        // to this layout.
        LayoutInflater.from(context).inflate(R.layout.dolphinplay_layout, this);

        playerView = findViewById(R.id.dolphinPlayView);
        playerView.setDolphinPlayerListener(this);
        contentPage = findViewById(R.id.tvDolphinPlayerContent);
        loader = findViewById(R.id.dolphinLoader);
        presenter = new BookReadPresenter();
        // The presenter calls back through this reference for onBookLoaded, setChapterList and the
        // other view methods.
        presenter.view = this;

        settings.applyBackground();

        receiver = new PlayReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("dolphin_tellfail");
        intentFilter.addAction("dolphin_tellover");
        intentFilter.addAction("extra_dolphin_graph");
        intentFilter.addAction("dolphin_tellloaddone");
        intentFilter.addAction("dolphin_tellfailed");
        intentFilter.addAction("dolphin_tellno_update");
        intentFilter.addAction("dolphin_telltimeover");
        intentFilter.addAction("dolphin_tellbtm_out");
        intentFilter.addAction("dolphin_tellbegin");
        // Registered on the host context for the actions added above. Each action maps to a case
        // in PlayReceiver.onReceive. Unregistered when the layout leaves its window, registered
        // again when it comes back.
        getContext().registerReceiver(receiver, intentFilter);
        receiverRegistered = true;

        // Assigning the singleton's callback sends its PlayCallback methods to this layout;
        // whichever layout assigned it last gets them.
        SpeechPlayer.getInstance(getContext()).callback = this;

        // The loader's retry button reaches onClick, which reloads the book.
        loader.setRetryListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A dismissed player shown again hears the broadcasts again, and shows the pause state it
        // missed meanwhile.
        if (receiver != null && !receiverRegistered) {
            getContext().registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
            playerView.setPlaying(SpeechPlayer.paused);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set through setDolphinPlayInit and cleared by the begin broadcast. While it is set and
     * SpeechPlayer has text, the next onChapterSaved only clears it and returns without resetting
     * playback.
     */
    public boolean initPending;

    public void setDolphinPlayInit(boolean init) {
        initPending = init;
    }

    @Override
    public void onBookUpdated(DolphinBook book) {
        if (book == null) {
            return;
        }
        if (pageController != null) {
            // Keeps the renderer's book the same as the updated one; before onBookLoaded there is
            // no renderer to update.
            pageController.book = book;
        }
    }

    /**
     * pageSwitches and ready change only on a real move to a different chapter or page while
     * autoFlag is set. ready then lets showFinishPrompt open the finish dialog. Progress is written
     * only for books already saved through DolphinUtils.
     */
    @Override
    public void onPageChanged(int chapterIndex, int pageIndex, boolean isCache, List<String> lines,
                              int beginPos) {
        if (autoFlag && !(chapterIndex == this.chapterIndex && pageIndex == this.pageIndex)) {
            pageSwitches++;
            ready = true;
        }
        // A real move sets autoFlag again even when the move above was not counted.
        if (!(chapterIndex == this.chapterIndex && pageIndex == this.pageIndex)) {
            autoFlag = true;
        }
        this.pageIndex = pageIndex;
        this.chapterIndex = chapterIndex;

        // Stores the new position on the book, so the progress saved below is the chapter index,
        // not the page.
        presenter.book.setCurrChar(chapterIndex);
        presenter.book.setCurrPage(pageIndex);
        DolphinBook dolphinBook = presenter.book;
        if (dolphinBook != null) {
            int progress = dolphinBook.currChar;
            if (DolphinUtils.containsBook(String.valueOf(dolphinBook._id))) {
                DolphinUtils.saveReadProgress(String.valueOf(dolphinBook._id), progress);
                dolphinBook.readed = true;
                DolphinUtils.saveBook(dolphinBook);
            }
        }
        // Tells the presenter the book changed after both the position and any saved progress are
        // written.
        presenter.notifyBookChanged();
    }

    @Override
    public void onTextStyleChanged() {
    }

    @Override
    public void onPageModeChanged() {
        PageRenderer renderer = pageController;
        if (renderer != null) {
            // Takes the page mode from the current skip setting, then redraws the same chapter and
            // page so the reader stays where it was.
            renderer.pageMode = DolphinAnimaBase.Mode.getPageMode(settings.skipMode);
            renderer.contentView.setPageMode(renderer.pageMode, renderer.topMargin, renderer.footerHeight);
            renderer.setChapterAndPage(renderer.chapterIndex, renderer.pageIndex);
        }
    }

    @Override
    public void onChapterChanged(int chapterCount) {
    }

    @Override
    public void onProgress(int index, String text) {
        if (pageController != null) {

            String textFrom = pageController.getTextFromPageStart();
            int textLength = textFrom == null ? 0 : textFrom.length();
            String textPlay = SpeechPlayer.text;
            int textLengthPlay = textPlay == null ? 0 : textPlay.length();
            // Length of the text from the page start minus the characters of SpeechPlayer.text not
            // yet spoken. For example, 1000 chars from page start, 400 spoken chars and index 150
            // give 1000 - 250 = 750.
            int spokenOffset = textLength - (textLengthPlay - index);
            // With no chapter loaded or an empty chapter, this large default keeps the page turn
            // below from firing unless spokenOffset exceeds it.
            int pageLength = 100000;
            if (pageController.getCurrentSlot().chapter != null && pageController.getCurrentSlot().chapter.getSize() != 0) {
                String textFromStart = pageController.getTextFromPageStart();
                int textFromStartLength = textFromStart == null ? 0 : textFromStart.length();
                String chapterTextFromPageStart = pageController.getChapterTextFrom(pageController.pageIndex + 1);
                int chapterTextFromPageStartLength = chapterTextFromPageStart == null ? 0 : chapterTextFromPageStart.length();
                // pageLength is the text from the page start minus the text returned for the next
                // page index. For example, 1000 - 700 = 300, and the spokenOffset of 750 from the
                // example above exceeds it, so the page turns.
                pageLength = textFromStartLength - chapterTextFromPageStartLength;
            }

            // the spoken position has passed the end of the shown page
            if (spokenOffset > pageLength) {
                // The move is posted through AppExecutor.mainHandler instead of running inline,
                // and pageController is checked again when it runs because it can be replaced
                // after posting.
                Runnable runnable = () -> {
                    if (pageController != null) {
                        pageController.moveToNextPage();
                    }
                };

                AppExecutor.mainHandler.post(runnable);
            }
            // The spoken text is shown on every progress event, whether or not the page turned.
            playerView.setContent(text);
        }
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * Turns DolphinPlayService broadcasts into UI changes. It has no state of its own and reads
     * and writes the outer layout's fields.
     */
    public class PlayReceiver extends BroadcastReceiver {
        public PlayReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                // These actions are received but change nothing.
                case "dolphin_tellfail":
                case "dolphin_tellbtm_out":
                    break;
                case "dolphin_tellover":
                    if (pageController != null) {
                        // The service reports that the current text has been spoken, so playback
                        // moves on one page.
                        pageController.moveToNextPage();
                    }
                    break;
                case "extra_dolphin_graph":
                    if (pageController != null) {
                        int dolphinIndex = intent.getIntExtra(
                                "extra_dolphin_graph", 0);
                        PageRenderer renderer = pageController;
                        // The broadcast index is offset by the renderer's scrollOffset to get a
                        // position in the chapter.
                        int abIndex = renderer.scrollOffset + dolphinIndex;
                        TxtChapter chapter = renderer.getCurrentSlot().chapter;
                        // A chapter not loaded yet has no paragraphs.
                        int pageListSize = chapter == null ? 0 : chapter.paragraphLengthList.size();
                        int i = 0;
                        // find the paragraph that holds the spoken position
                        while (true) {
                            if (i >= pageListSize) {
                                i = -1;
                                break;
                            }
                            if ((i == 0 || chapter.paragraphLengthList.get(i - 1) < abIndex)
                                    && abIndex <= chapter.paragraphLengthList.get(i)) {
                                break;
                            }
                            i++;
                        }
                        // Redraws happen only when the found paragraph changes: the current page
                        // first, then the pages on both sides of it.
                        if (renderer.pendingLoadIndex != i) {
                            renderer.pendingLoadIndex = i;
                            renderer.contentView.drawPage(0);
                            renderer.contentView.invalidate();
                            renderer.contentView.drawPage(-1);
                            renderer.contentView.drawPage(1);
                            renderer.contentView.invalidate();
                        }
                    }

                    break;
                case "dolphin_telldone_load_pop":
                case "dolphin_tellloaddone":
                    loader.hide();
                    break;
                case "dolphin_tellfailed":
                    // A new error dialog is built only when none is showing, so repeated failures
                    // do not stack dialogs.
                    if (errorDialog == null || !errorDialog.isShowing()) {
                        errorDialog = new ConfirmDialog(getContext());
                        errorDialog.setFinishName(R.string.play_the_one_fail);
                        errorDialog.promptView.setText(R.string.play_the_one_fail_desc);
                        errorDialog.confirmButton.setText(R.string.network_errorretry);
                        errorDialog.setCallback(new ConfirmDialog.ConfirmActionListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Retry restarts playback of presenter.book from the service;
                                // cancel does nothing.
                                if (presenter.book != null) {
                                    DolphinPlayService.beginPlay(getContext(),
                                            presenter.book);
                                }
                            }
                        });
                        errorDialog.show();
                    }
                    break;
                case "dolphin_tellno_update":
                    // The pause flag defaults to false when the extra is missing, and the chapter
                    // name is refreshed along with the play state.
                    boolean pause = intent.getBooleanExtra(
                            "extra_dolphin_pause", false);
                    if (playerView != null) {
                        playerView.setPlaying(pause);
                        DolphinBook book = presenter.book;
                        if (book != null) {
                            playerView.setNowChapter(book.getCurrChaName());
                        }
                    }
                    break;
                case "dolphin_telltimeover":
                    if (playerView != null) {
                        String timeOver = intent.getStringExtra(
                                "extra_dolphin_timeover");
                        long nowTime = intent.getLongExtra(
                                "speaker_now_time", 0L);
                        playerView.setTimerText(timeOver, nowTime);
                    }
                    break;
                case "dolphin_tellbegin":
                case "dolphin_telldopause":
                    // A playback start ends the pending-init state that onChapterSaved checks.
                    initPending = false;
                    if (playerView != null) {
                        playerView.setPlaying(!SpeechPlayer.hasText);
                    }
                    break;

            }
        }
    }

    @Override
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public void onChapterClick(int chapterIndex, int pageIndex) {
        // Keeps the requested page. The chapter dialog built in showChapterList always opens page 0
        // instead.
        seekTo(chapterIndex, pageIndex);
    }

    /**
     * Does nothing until onBookLoaded has created pageController.
     */
    public void seekTo(int chapterIndex, int pageIndex) {
        if (pageController != null) {
            pageController.setChapterAndPage(chapterIndex, pageIndex);
        }
    }

    public void setDolphinPlayDestroyed(boolean destroyed) {
        this.playDestroyed = destroyed;
    }

    /**
     * Set to true by exit; while true, onContentLoaded does not start or reset playback.
     */
    public boolean playDestroyed;

    @Override
    public void onBackgroundSelected(int index, ThemeConfig config) {

    }

    @Override
    public void onFontDownloaded() {

    }

    @Override
    public void onAutoSwitch() {

    }

    @Override
    public void onNameClick() {
        if (book != null) {
            // Opens the book's activity by _id only when setBookAndActivity gave a book.
            DolphinBewriteActivity.openBook(getContext(), book._id);
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void showLoadError() {
        loader.showError();
    }

    @Override
    public void previous() {
        if (pageController != null) {
            playPreviousChapter();
        }
    }

    @Override
    public void next() {
        if (pageController != null) {
            playNextChapter();
        }
    }

    /**
     * Retry shows the loading state and repeats the whole load with the stored book and activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRetry) {
            loader.showLoading();
            setBookAndActivity(book, activity);
        }
    }

    @Override
    public void setDolphinSpeed(int speed) {
        // The speed is stored as a string under SPEED_DOLPHIN and sent to the service only while
        // SpeechPlayer has text; otherwise the call has no effect.
        if (SpeechPlayer.hasText) {
            PrefsStore prefs = PrefsStore.getInstance();
            prefs.editor.putString("SPEED_DOLPHIN", String.valueOf(speed));
            prefs.editor.commit();
            DolphinPlayService.setSpeed(getContext(), speed);
        }
    }

    @Override
    public void setDolphinPlayer(TextParams params) {
        // An interstitial is requested before the voice type changes, and only when an activity
        // was set.
        if (activity != null) {
            AdManager.getInstance().showClassInterstitial(activity, "");
        }
        DolphinPlayService.updateType(getContext(), params.author);
    }

    @Override
    public void setDolphinPlayPause(boolean paused) {
        DolphinPlayService.pause(getContext(), paused);
    }

    @Override
    public void collect() {
        if (presenter.book != null) {
            if (!DolphinUtils.containsBook(String.valueOf(presenter.book._id))) {
                DolphinUtils.showToastRes(R.string.collect_toast_now);
            }
            DolphinUtils.saveBook(presenter.book);
        }

    }

    @Override
    public void save() {
        AdManager.getInstance().showCyInterstitial(activity, "");
        // The cache confirmation targets the last chapter index: 50 chapters give 49, and 0
        // chapters give -1.
        int localChapters = presenter.getChapterCount();
        int lastChapter = localChapters - 1;
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setFinishName(R.string.cache_the_char);
        dialog.promptView.setText(R.string.will_cache_all_to);
        dialog.setCallback(new PlayerCallback(this, lastChapter));
        dialog.show();
    }
    @Override
    public void close() {
        ((DolphinPlayDialog) playListener).closeAndFinish();
    }

    /**
     * Dismisses open dialogs, then stores the renderer's chapter index as the progress of a book
     * DolphinUtils already contains. Any exception is caught and ignored, so the caller always
     * continues.
     */
    public void saveProgress() {
        try {

            if (chapterDialog != null && chapterDialog.isShowing()) {
                chapterDialog.dismiss();
            }
            playerView.dismissDialogs();

            if (presenter != null && presenter.book != null) {
                DolphinBook book = presenter.book;

                if (DolphinUtils.containsBook(book._id)) {
                    if (pageController != null) {
                        int durChapterIndex = pageController.chapterIndex;
                        book.currChar = durChapterIndex;
                        DolphinUtils.saveReadProgress(book._id, durChapterIndex);
                        DolphinUtils.saveBook(book);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void cancelTimer() {
        // -1 is the value passed to cancel the sleep timer; the other timer methods pass
        // milliseconds, for example 15 * 60 * 1000 = 900000.
        DolphinPlayService.setTimer(getContext(), -1L);
    }

    @Override
    public void setTimer15() {
        DolphinPlayService.setTimer(getContext(), 15 * 60 * 1000L);
    }

    @Override
    public void setTimer30() {
        DolphinPlayService.setTimer(getContext(), 30 * 60 * 1000L);
    }

    @Override
    public void setTimer60() {
        DolphinPlayService.setTimer(getContext(), 60 * 60 * 1000L);
    }

    @Override
    public void setTimer90() {
        DolphinPlayService.setTimer(getContext(), 90 * 60 * 1000L);
    }

    @Override
    public void setTimer120() {
        DolphinPlayService.setTimer(getContext(), 120 * 60 * 1000L);
    }

    /**
     * Returns true, letting the caller go on, while collected or before any page move has set ready.
     * Otherwise it shows the finish dialog and returns false. Both dialog buttons close through
     * playListener, and only confirm marks the book read.
     */
    public boolean showFinishPrompt() {
        if (!collected && ready) {
            DolphinBook book = presenter.book;
            FinishReadDialog.ReadFinishListener callback = new FinishReadDialog.ReadFinishListener() {
                @Override
                public void onConfirm() {
                    presenter.markAsRead(EmptyCallback.instance);
                    ((DolphinPlayDialog) playListener).closeAndFinish();

                }

                @Override
                public void onCanceled() {
                    ((DolphinPlayDialog) playListener).closeAndFinish();


                }
            };
            FinishReadDialog dialog = new FinishReadDialog(getContext());

            // The title is converted with toLocaleText before display; the buttons go through the
            // dialog's own click handlers, which receive the callback.
            String bookName = DolphinUtils.toLocaleText(book.bookName);
            dialog.finishNameText.setText(bookName);
            dialog.confirmText.setOnClickListener(v -> dialog.onConfirmClick(callback, v));
            dialog.cancelText.setOnClickListener(v -> dialog.onCancelClick(callback, v));
            dialog.show();

            return false;
        }
        return true;
    }

    public Activity activity;

    /**
     * Starts the load that leads to onBookLoaded and setChapterList through the presenter. A null
     * book only stores the activity.
     */
    public void setBookAndActivity(DolphinBook book, Activity activity) {
        this.book = book;
        this.activity = activity;
        if (book != null && presenter != null) {
            presenter.book = book;
            presenter.loadBook();

            if (playerView != null) {
                playerView.setPlaying(SpeechPlayer.paused);
                AdManager.getInstance().loadNativeTell(activity, playerView.getSpeakerNative());
            }
            final int id = DolphinPrefs.getDolphinPlayback();
            // Background audio runs off the calling thread and is skipped when the MediaPlayer is
            // already playing, so a second call does not restart it.
            AppExecutor.execute(() -> {
                MediaPlayer player = AudioPlayer.getInstance().mediaPlayer;
                if (player != null && player.isPlaying()) {
                    return;
                }
                AudioPlayer.getInstance().play(AudioPlayer.getInstance().getUrl(id));
            });
        }
    }

    public void onStatusBarShowChanged() {

    }

    @Override
    public void showChapterList() {
        if (book != null && presenter != null) {
            // Picking a chapter here dismisses the dialog and always opens its first page.
            ChapterListDialog dialog = new ChapterListDialog(getContext());
            List<ChapterInfo> chapters = presenter.chapters;
            DolphinChapterAdapter.OnChapterClickListener callback = (chapterIndex, pageIndex) -> {
                chapterDialog.dismiss();
                if (pageController != null) {
                    pageController.setChapterAndPage(chapterIndex, 0);
                }
            };
            DolphinBook book = this.book;
            DolphinChapterAdapter adapter = new DolphinChapterAdapter(callback, dialog.getContext());
            dialog.chapterList.setAdapter(adapter);
            adapter.setLoading(true);
            adapter.setData(book, chapters);
            // The title shows the 0-based chapter index plus one, so index 4 reads as 5, and the
            // list is scrolled so the current chapter is at the top.
            dialog.dolphinTitleView.setText(String.format(dialog.getContext().getResources().getString(R.string.now_has_read),
                    book.getCurrChar() + 1));
            int currChar = book.getCurrChar();
            adapter.setCurrentIndex(currChar);
            dialog.layoutManager.scrollToPositionWithOffset(currChar, 0);
            dialog.titleView.setText(book.bookName);
            // Stored so the click callback and saveProgress can dismiss it later.
            chapterDialog = dialog;
            dialog.show();

        }
    }

    @Override
    public void onBookLoaded(DolphinBook book, List<ChapterInfo> chapters) {
        playerView.bindBook(book);
        // The renderer is created here, gets the battery level and touch handling, and then
        // onContentLoaded runs before the loader is hidden.
        pageController = contentPage.createLoader(null, presenter.book, this);
        int batteryLevel = DolphinUtils.getBatteryLevel(getContext());
        pageController.setBatteryLevel(batteryLevel);
        contentPage.setTouchListener(new PlayerTouchListener(this));
        pageController.onContentLoaded();

        boolean contains = DolphinUtils.containsBook(String.valueOf(book._id));
        // The collect button reflects whether DolphinUtils already holds the book.
        playerView.setCollected(contains);
        loader.hide();
    }

    @Override
    public void setChapterList(List<ChapterInfo> chapters) {
        presenter.chapters = chapters;
        // Chapters are saved on a background thread; realSize set below is what onFinished
        // compares against to decide whether a next chapter exists.
        AsyncTask.execute(() -> BookReadPresenter.saveChapters(chapters));
        presenter.book.setRealSize(chapters.size());
        DolphinBook dolphinBook = presenter.book;
        // The name is taken only when getCurrChar is a valid index into chapters.
        if (dolphinBook.getCurrChar() < chapters.size()) {
            dolphinBook.setCurrChaName(chapters.get(dolphinBook.getCurrChar()).getDurChapterName());
        }
        presenter.notifyBookChanged();
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return presenter.chapters;
    }

    /**
     * When CurrentBook already holds this book and speech is not paused, playback is left as it
     * is. Otherwise the current page text is loaded into SpeechPlayer, and nothing else happens if
     * it is empty. The first time, playback starts if the engine is ready and the book is recorded
     * as current; later calls reset the service while SpeechPlayer has text.
     */
    @Override
    public void onContentLoaded() {
        DolphinBook book = presenter.book;
        boolean canPlay = book != null && !playDestroyed;
        if (canPlay) {
            if (CurrentBook.getInstance().isSameBook(book) && !SpeechPlayer.paused) {
                return;
            }
            SpeechPlayer.text = pageController.getCurrentPageText();
            if (!TextUtils.isEmpty(SpeechPlayer.text)) {

                if (!bookOpened) {
                    bookOpened = true;
                    SpeechPlayer speechPlayer = SpeechPlayer.getInstance(getContext());

                    if (speechPlayer.ready) {
                        DolphinPlayService.beginPlay(getContext(), presenter.book);
                    }


                    CurrentBook.getInstance().book = book;

                } else if (SpeechPlayer.hasText) {
                    DolphinPlayService.reset(getContext());
                }
            }
        }

    }

    /**
     * Set by the first onContentLoaded that finds page text.
     */
    public boolean bookOpened;

    @Override
    public void onChapterSaved(int chapterIndex) {
        // Out-of-range indexes and a missing book are ignored before any state changes.
        if (presenter.chapters.isEmpty()) {
            return;
        }
        if (chapterIndex >= presenter.chapters.size()) {
            return;
        }
        DolphinBook book = presenter.book;
        if (book == null) {
            return;
        }

        if (initPending && SpeechPlayer.hasText) {
            initPending = false;
            return;
        }
        pageController.getCurrentPageText();

        book.setCurrChaName(presenter.chapters.get(chapterIndex).getDurChapterName());
        SpeechPlayer.text = pageController.getCurrentPageText();
        // Playback is reset to the new chapter's text only when there is text and SpeechPlayer
        // already has text; the chapter name is shown either way.
        if (!TextUtils.isEmpty(SpeechPlayer.text) && SpeechPlayer.hasText) {

            DolphinPlayService.reset(getContext());
        }
        playerView.setNowChapter(book.getCurrChaName());

        if (SpeechPlayer.hasText) {
            DolphinPlayService.updateChapter(getContext(), book);
        }
    }

    @Override
    public void onFinished() {
        if (pageController != null) {
            // With realSize 20, chapter 18 gives 19 < 20 and moves on; chapter 19 gives 20 < 20,
            // which is false, so the audio is released on the executor instead.
            boolean hasNext =
                    pageController.chapterIndex + 1 < pageController.book.realSize;
            if (hasNext) {
                playNextChapter();
                return;
            }
            AppExecutor.execute(() -> {
                AudioPlayer.getInstance().release();
            });
        }
    }

    /**
     * Stops everything before leaving: it clears the timer text, releases audio, reinitializes the
     * renderer, and resets the speech position and service time when there is text. The layout is
     * then marked destroyed so later content loads do not restart playback. A DolphinActivity host
     * is finished, the dialog is dismissed, and DolphinActivity is launched again from the owner
     * activity with the dialog's book.
     */
    @Override
    public void exit() {

        playerView.resetTimerText();
        AudioPlayer.getInstance().release();
        pageController.reinitialize();

        if (SpeechPlayer.hasText) {
            SpeechPlayer.position = 0;
            DolphinPlayService.resetTime(getContext());
        }

        DolphinPlayDialog dialog = (DolphinPlayDialog) playListener;
        dialog.playerLayout.setDolphinPlayDestroyed(true);
        Activity hostActivity = dialog.ownerActivity;
        if (hostActivity != null && hostActivity instanceof DolphinActivity) {
            hostActivity.finish();
        }
        dialog.dismiss();
        Activity reopenActivity = dialog.ownerActivity;
        if (reopenActivity != null) {
            DolphinActivity.launch(reopenActivity, dialog.book);
            dialog.dismiss();
        }

    }


    /**
     * Unlike the previous and next buttons, these do not check pageController, so they need
     * onBookLoaded to have run.
     */
    public void playNextChapter() {
        if (presenter.book != null) {
            pageController.nextChapter();
        }
    }


    public void playPreviousChapter() {
        if (presenter.book != null) {
            pageController.prevChapter();
        }
    }
}
