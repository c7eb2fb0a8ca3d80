/*
 * Lays out and paints pages of a text reader and keeps a window of three chapter slots (previous,
 * current, next) around the reading position. The constructor restores the book's saved chapter
 * and page, then loadConfig and initPaints derive pixel sizes and paints from ReaderSettings.
 * setViewSize computes margins and baselines and resets the slots through setChapterAndPage, which
 * leads to setPageIndex and the chapter loads. Loads run through RxJava on an io thread, and
 * onChapterLoaded files each result on the main thread into the slot whose index it matches.
 * Turning methods move chapterIndex and pageIndex, rotate the slots and report through
 * ReaderCallback, while drawPage, drawBackground, drawHeaderFooter and drawPageText render one
 * page into a bitmap and record character boxes.
 */
package app.reader.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.Toast;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase;
import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase.Direction;
import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase.Mode;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.bookgrapha.loader.ContentPage;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import app.util.DolphinUtils;
import app.reader.store.ReaderSettings;
import app.reader.store.DateUtils;
import app.reader.store.StringHelper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses implement the three abstract methods. All state is held in public fields that the
 * view and other collaborators read and write directly, so a field's meaning is defined by the
 * methods below that set it.
 */
public abstract class PageRenderer {

    /**
     * A mutable holder, so chapterWindows can reorder slot objects with Collections.swap while
     * each slot's chapter is replaced on its own. chapter stays null until a load fills the slot
     * or a caller puts in a placeholder TxtChapter.
     */
    public static class ChapterSlot {
        public TxtChapter chapter;
    }

    /**
     * Receiver of reading-position events. getChapterList also supplies the catalogue that every
     * load and header draw indexes into, so it must return a list whenever those run.
     */
    public interface ReaderCallback {
        void onChapterChanged(int chapterCount);
        /**
         * turned carries pageTurned as it was before the call, so it is false only on the first
         * report after construction. lines is null when the current chapter has no pages.
         */
        void onPageChanged(int chapterIndex, int pageIndex, boolean turned, List<String> lines, int pageCount);
        /**
         * Called by notifyChapterChanged with the new chapterIndex, before onChapterChanged.
         */
        void onChapterSaved(int chapterIndex);
        void setChapterList(List<ChapterInfo> chapters);
        List<ChapterInfo> getChapterList();
        void onContentLoaded();
    }

    // Slots: 0 = previous chapter, 1 = current chapter, 2 = next chapter
    public List<ChapterSlot> chapterWindows = new ArrayList<>();

    /**
     * Depends on padding, so padding must be set before this runs. Example: textSize 48, padding
     * 3, lineSpacing 1.5, graphaSpacing 2 give titleTextSize 51, tipTextSize 45, lineGap 36,
     * titleLineGap 38, paragraphGap 72 and titleParagraphGap 76.
     */
    public final void measureDimensions() {
        // fontSize is in sp, so converting it here puts textSize and every size derived from it in
        // pixels.
        this.textSize = DolphinUtils.spToPx(this.config.fontSize);
        this.titleTextSize = this.textSize + this.padding;
        this.tipTextSize = this.textSize - this.padding;
        float lineSpan = this.config.lineSpacing * this.textSize;
        // Each gap is half of a line span. The paragraph gaps below further scale that span by
        // graphaSpacing.
        this.lineGap = (int) (lineSpan / 2.0f);
        this.titleLineGap = (int) ((this.titleTextSize * this.config.lineSpacing) / 2.0f);
        // paragraphGap replaces lineGap as the advance after a line that ends a paragraph, through
        // paragraphLineHeight in initPaints.
        this.paragraphGap = (int) ((this.config.graphaSpacing * lineSpan) / 2.0f);
        float titleLineSpan = this.titleTextSize * this.config.lineSpacing;
        this.titleParagraphGap = (int) ((this.config.graphaSpacing * titleLineSpan) / 2.0f);
    }

    /**
     * Returns true only when the level changed and the battery is shown, meaning a redraw was
     * requested. A repeated level returns false at once and nothing is redrawn.
     */
    public boolean setBatteryLevel(int level) {
        if (this.batteryLevel == level) {
            return false;
        }
        this.batteryLevel = level;
        if (this.config.showBar && this.config.showBattery) {
            // Scroll mode redraws through updateScrollPage(0). Page mode asks the view to update
            // the current page and its neighbours so they show the new level.
            if (this.pageMode == Mode.SCROLL) {
                this.contentView.updateScrollPage(0);
            } else if (getCurrentSlot().chapter != null) {
                    updatePageNeighbors();
            }
            this.contentView.invalidate();
            return true;
        }
        return false;
    }

    /**
     * Does the same repaint as setBatteryLevel without any level check. This also refreshes the
     * clock text that drawHeaderFooter reads from the system time on each draw.
     */
    public void refreshTipBar() {
        if (this.config.showBar && this.config.showBattery) {
            if (this.pageMode == Mode.SCROLL) {
                this.contentView.updateScrollPage(0);
            } else {
                // updatePageNeighbors does nothing by itself when the current chapter is null, so
                // no check is needed here.
                updatePageNeighbors();
            }
            this.contentView.invalidate();
        }
    }

    /**
     * A missing current chapter counts as LOADING in getChapterStatus. Such a chapter alone does
     * not make the state invalid. Only an inactive renderer or a CHANGE_SOURCE chapter does.
     */
    public final boolean isInvalidState() {
        return !this.isActive || getChapterStatus() == TxtChapter.Status.CHANGE_SOURCE;
    }

    /**
     * Supplies the saved position and realSize. realSize is the chapter count, and the turning and
     * loading methods use it as the upper bound for chapter indexes.
     */
    public DolphinBook book;
    public ContentPage contentView;
    /**
     * Shared settings instance. Most sizes and paints are copied from it by loadConfig, initPaints
     * and setViewSize, so changes to those take effect only after reinitialize or setViewSize.
     * Colours, showBar and lineSeparate are read at draw time.
     */
    public ReaderSettings config = ReaderSettings.getInstance();
    public Context context;
    
    /**
     * Zero-based index of the chapter held in slot 1. The turning methods only move it within
     * 0..book.realSize - 1.
     */
    public int chapterIndex;
    /**
     * Page within the current chapter. Callers of setPageIndex and setChapterAndPage pass an index
     * that is already in range.
     */
    public int pageIndex;
    /**
     * In scroll mode, the first line of the page that getVisibleText reports, clamped there to the
     * page's lines.
     */
    public int scrollOffset = 0;
    /**
     * Reset to 0 by resetScroll together with scrollOffset and scrollDirty.
     */
    public float scrollY = 0.0f;
    /**
     * False until turnPage first reports to the listener, then true for the rest of the renderer's
     * life.
     */
    public boolean pageTurned;
    /**
     * Gates turnPage, moveToNextPage within a chapter, the loading branch of setPageIndex and the
     * chapter name in the header. release sets it to false.
     */
    public boolean isActive;
    public boolean scrollDirty = false;
    /**
     * notifyChapterChanged sets it to -1 whenever the chapter changes.
     */
    public int pendingLoadIndex;
    
    /**
     * All six paints are built by initPaints. They take fontColor, and the header, battery and tip
     * paints are then drawn at alpha 180.
     */
    public TextPaint batteryPaint;
    public TextPaint centerPaint;
    public TextPaint tipPaint;
    /**
     * Body text paint. Its size is textSize, and it sets textLineHeight, paragraphLineHeight and
     * lastTitleLineHeight.
     */
    public TextPaint textPaint;
    /**
     * Draws the header and footer strip texts (chapter name, progress and page number). Chapter
     * heading lines on the page use centerPaint.
     */
    public TextPaint titlePaint;
    public TextPaint timePaint;
    
    /**
     * viewWidth and viewHeight are the bitmap size in pixels, set only by setViewSize.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Height left for body text after the top margin, the footer and, when showBar is off, the
     * status bar. getPageHeight uses half of it as the minimum height of a one-page chapter.
     */
    public int contentHeight;
    /**
     * Wrap width for StaticLayout: viewWidth minus the left and right body padding.
     */
    public int textWidth;
    
    /**
     * Charge percentage. The battery fill spans batteryLevel / 100 of the body width, so values
     * outside 0..100 under- or overfill it.
     */
    public int batteryLevel;
    /**
     * True only when both showBar and showBattery are set in the settings, copied by loadConfig.
     */
    public boolean showBattery;
    /**
     * topMargin and footerHeight are pixel margins set by setViewSize and passed to
     * contentView.setPageMode.
     */
    public int topMargin;
    public int footerHeight;
    public int leftPadding;
    public int rightPadding;
    /**
     * Advance after a body line that does not end a paragraph. getPageHeight and drawPageText must
     * use the same four line heights, or the scroll heights will not match what is drawn.
     */
    public int textLineHeight;
    public int paragraphLineHeight;
    public int titleLineHeight;
    /**
     * Advance after the last title line. It adds titleParagraphGap to the body text size, not the
     * title size.
     */
    public int lastTitleLineHeight;
    public int lineGap;
    public int paragraphGap;
    public int titleLineGap;
    public int titleParagraphGap;
    public int textSize;
    /**
     * One sp in pixels, set in the constructor before loadConfig. measureDimensions uses it to
     * offset the title and tip sizes, and setViewSize copies it into paddingTop.
     */
    public int padding;
    public int tipTextSize;
    public int titleTextSize;
    /**
     * Copy of config.showBar. It selects the taller top margin in setViewSize.
     */
    public boolean immersive;
    public int paddingTop;
    /**
     * headerBandHeight and footerBandHeight are the top and bottom strips where header and footer
     * texts and the battery are centred.
     */
    public int headerBandHeight;
    public int footerBandHeight;
    /**
     * Baselines that centre titlePaint text in the header and footer bands, computed by
     * setViewSize.
     */
    public float topBaseline;
    public float bottomBaseline;
    /**
     * Extra space kept between the chapter name and the page number when both share the top band.
     */
    public float titleGap;
    public float leftMargin;
    /**
     * rightEdge is the x where right-aligned header and footer texts end: viewWidth minus the
     * tipEnd margin.
     */
    public float rightEdge;
    /**
     * Width allowed for the chapter name. setViewSize sets it, and each finished-page header draw
     * recomputes it, so an unfinished-page draw reuses the last value.
     */
    public float titleMaxWidth;
    /**
     * Holds the subscriptions of chapter loads so release can cancel them. After release it is
     * null, and onSubscribe then skips tracking.
     */
    public CompositeDisposable disposables;
    
    /**
     * Time of the last accepted tap turn. It is used for a 300 ms debounce.
     */
    public long lastTapTime = 0;
    /**
     * config.indent full-width spaces, drawn by drawTextLine in front of indented lines.
     */
    public String indentText;
    public ReaderCallback listener;

    /**
     * Optional image placed above the first page of chapter 0. getHeaderBitmapHeight adds its
     * height plus 20 px to that page's scroll height.
     */
    public Bitmap headerBitmap;
    public DolphinAnimaBase.Mode pageMode;
    /**
     * The accessors map slot 0, 1 and 2 to previous, current and next. After a rotation, the same
     * slot object can move between these roles.
     */
    public ChapterSlot getCurrentSlot() {
        return this.chapterWindows.get(1);
    }

    public final ChapterSlot getNextSlot() {
        return this.chapterWindows.get(2);
    }

    public final ChapterSlot getPrevSlot() {
        return this.chapterWindows.get(0);
    }

    /**
     * Implemented by subclasses to return a chapter's text. It is declared to throw, so an
     * implementation may fail with any exception.
     */
    public abstract String loadContent(ChapterInfo chapterInfo) throws Exception;

    public abstract boolean isChapterMissing(ChapterInfo chapterInfo);

    public abstract void onContentLoaded();


    /**
     * Order matters here: padding must be set before loadConfig, whose measureDimensions reads it,
     * and loadConfig must run before initPaints, which reads textSize and the gap fields.
     */
    public PageRenderer(ContentPage contentPage, DolphinBook dolphinBook, ReaderCallback readerCallback) {
        this.contentView = contentPage;
        this.book = dolphinBook;
        this.listener = readerCallback;
        // Three slots are created here, and the slot accessors and the paired swaps rely on
        // indexes 0 to 2.
        for (int i = 0; i < 3; i++) {
            this.chapterWindows.add(new ChapterSlot());
        }
        this.context = contentPage.getContext();
        // Restores the saved reading position. Nothing is laid out until setViewSize or
        // reinitialize calls setChapterAndPage.
        this.chapterIndex = dolphinBook.getCurrChar();
        this.pageIndex = dolphinBook.getCurrPage();
        this.disposables = new CompositeDisposable();
        this.padding = DolphinUtils.spToPx(1);
        loadConfig();
        initPaints();
    }

    public final void loadConfig() {
        this.immersive = this.config.showBar;
        // The battery counts as shown only when the bar itself is shown as well.
        this.showBattery = this.immersive && this.config.showBattery;
        this.pageMode = Mode.getPageMode(this.config.skipMode);
        // With indent 2 this builds two full-width spaces. drawTextLine strips config.indent
        // characters from an indented line, so the two counts stay in step.
        String space = StringHelper.toFullWidth(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.config.indent; i++) {
            sb.append(space);
        }
        this.indentText = sb.toString();
        // Runs last so that the sizes it derives use the settings just read.
        measureDimensions();
    }

    public final void initPaints() {
        Typeface typeface;
        // An empty fontPath means the sans-serif default. A font file that fails to load shows a
        // short toast, clears fontPath in the settings so later calls use the default, and falls
        // back to sans-serif.
        try {
            if (!TextUtils.isEmpty(this.config.fontPath)) {
                typeface = Typeface.createFromFile(this.config.fontPath);
            } else {
                typeface = Typeface.SANS_SERIF;
            }
        } catch (Exception e) {
            Toast.makeText(this.context, "字体文件未找,到恢复默认字体", Toast.LENGTH_SHORT).show();
            this.config.setFontPath(null);
            typeface = Typeface.SANS_SERIF;
        }
        this.titlePaint = new TextPaint();
        this.titlePaint.setColor(this.config.fontColor);
        this.titlePaint.setTextAlign(Paint.Align.LEFT);
        // The header, time and battery texts use fixed sp sizes (14, 12 and 11), so they do not
        // follow fontSize.
        this.titlePaint.setTextSize(DolphinUtils.spToPx(14));
        this.titlePaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setSubpixelText(true);
        this.timePaint = new TextPaint();
        this.timePaint.setColor(this.config.fontColor);
        this.timePaint.setTextAlign(Paint.Align.LEFT);
        this.timePaint.setTextSize(DolphinUtils.spToPx(12));
        this.timePaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        this.timePaint.setAntiAlias(true);
        this.timePaint.setSubpixelText(true);
        this.centerPaint = new TextPaint();
        this.centerPaint.setColor(this.config.fontColor);
        this.centerPaint.setTextSize(this.titleTextSize);
        // Letter spacing is set only on API 21 and above, where Paint.setLetterSpacing exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.centerPaint.setLetterSpacing(this.config.fontSpace);
        }

        // FILL_AND_STROKE with a bold typeface makes chapter headings heavier than the body text.
        this.centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.centerPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        this.centerPaint.setTextAlign(Paint.Align.CENTER);
        this.centerPaint.setAntiAlias(true);
        this.textPaint = new TextPaint();
        this.textPaint.setColor(this.config.fontColor);
        this.textPaint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.textPaint.setLetterSpacing(this.config.fontSpace);
        }
        this.textPaint.setTypeface(Typeface.create(typeface, this.config.fontBold ? Typeface.BOLD : Typeface.NORMAL));
        this.textPaint.setAntiAlias(true);
        this.tipPaint = new TextPaint();
        this.tipPaint.setColor(this.config.fontColor);
        this.tipPaint.setTextSize(this.tipTextSize);
        this.tipPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        this.tipPaint.setAntiAlias(true);
        this.tipPaint.setSubpixelText(true);
        this.tipPaint.setTextAlign(Paint.Align.CENTER);
        this.batteryPaint = new TextPaint();
        this.batteryPaint.setAntiAlias(true);
        this.batteryPaint.setDither(true);
        this.batteryPaint.setTextSize(DolphinUtils.spToPx(11));
        this.batteryPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        // Line heights are computed after the paints so they use the pixel sizes just set. With
        // the sizes from measureDimensions' example, textLineHeight is 36 + 48 = 84,
        // paragraphLineHeight is 72 + 48 = 120, titleLineHeight is 38 + 51 = 89 and
        // lastTitleLineHeight is 76 + 48 = 124.
        this.textLineHeight = this.lineGap + ((int) this.textPaint.getTextSize());
        this.paragraphLineHeight = this.paragraphGap + ((int) this.textPaint.getTextSize());
        this.titleLineHeight = this.titleLineGap + ((int) this.centerPaint.getTextSize());
        this.lastTitleLineHeight = this.titleParagraphGap + ((int) this.textPaint.getTextSize());
        // Colours are set again here, including batteryPaint, which had none. The alpha calls must
        // follow, because setColor replaces the alpha with the colour's own.
        this.titlePaint.setColor(this.config.fontColor);
        this.timePaint.setColor(this.config.fontColor);
        this.centerPaint.setColor(this.config.fontColor);
        this.textPaint.setColor(this.config.fontColor);
        this.batteryPaint.setColor(this.config.fontColor);
        this.tipPaint.setColor(this.config.fontColor);
        this.titlePaint.setAlpha(180);
        this.batteryPaint.setAlpha(180);
        this.tipPaint.setAlpha(180);
    }

    /**
     * Moves one page back for -1 or forward for 1, and ignores any other value. It only changes
     * the position and starts loads. Nothing here calls the listener or invalidates the view.
     */
    public final void shiftPageByDirection(int direction) {
        if (direction == -1) {
            if (this.pageIndex > 0) {
                this.pageIndex--;
                return;
            } else if (this.chapterIndex > 0) {
                this.chapterIndex--;
                // The two swaps rotate [prev, cur, next] into [next, prev, cur]. The old previous
                // chapter becomes current, the old current becomes next, and the old next lands in
                // slot 0, where it is cleared.
                Collections.swap(this.chapterWindows, 2, 1);
                Collections.swap(this.chapterWindows, 1, 0);
                getPrevSlot().chapter = null;
                // If the old previous chapter was present, reading resumes on its last page and
                // the new previous chapter is fetched. Otherwise a placeholder is loaded from page
                // 0.
                if (getCurrentSlot().chapter != null) {
                    this.pageIndex = getCurrentSlot().chapter.getPageSize() - 1;
                    loadPrevChapter();
                    return;
                }
                getCurrentSlot().chapter = new TxtChapter(this.chapterIndex);
                this.pageIndex = 0;
                loadCurrentChapter();
                return;
            } else {
                return;
            }
        } else if (direction == 1) {
            // Dereferences the current chapter, so callers must make sure one is present before
            // moving forward.
            if (this.pageIndex < getCurrentSlot().chapter.getPageSize() - 1) {
                this.pageIndex++;
                return;
            } else if (this.chapterIndex < this.book.realSize - 1) {
                this.chapterIndex++;
                // The two swaps rotate [prev, cur, next] into [cur, next, prev]. The old next
                // chapter becomes current, and the old previous chapter lands in slot 2, where it
                // is cleared.
                Collections.swap(this.chapterWindows, 0, 1);
                Collections.swap(this.chapterWindows, 1, 2);
                getNextSlot().chapter = null;
                this.pageIndex = 0;
                if (getCurrentSlot().chapter != null) {
                    loadNextChapter();
                    return;
                }
                getCurrentSlot().chapter = new TxtChapter(this.chapterIndex);
                loadCurrentChapter();
                return;
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public void loadPrevChapter() {
        final int prevIndex = this.chapterIndex - 1;
        // At chapter 0 there is no previous chapter, so the slot is emptied and nothing is
        // fetched.
        if (prevIndex < 0) {
            getPrevSlot().chapter = null;
            return;
        }
        // A placeholder gives the status check and onError a chapter to work on.
        if (getPrevSlot().chapter == null) {
            getPrevSlot().chapter = new TxtChapter(prevIndex);
        }
        // A chapter that has already finished loading is not fetched again.
        if (getPrevSlot().chapter.status == TxtChapter.Status.FINISH) {
            return;
        }
        // ChapterLoader.load runs on an io thread with the catalogue entry and the view's prepared
        // flag. The result reaches onChapterLoaded on the main thread, where it is filed by its
        // own position against the chapterIndex at that moment.
        Single.create(emitter -> emitter.onSuccess(new ChapterLoader(this).load(this.listener.getChapterList().get(prevIndex), this.contentView.isPrepared())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
            @Override 
            public void onSubscribe(Disposable disposable) {
                // After release, disposables is null, so a load started later is not tracked.
                if (PageRenderer.this.disposables != null) {
                    PageRenderer.this.disposables.add(disposable);
                }
            }

            @Override 
            public void onSuccess(Object result) {
                TxtChapter txtChapter = (TxtChapter) result;
                PageRenderer.this.onChapterLoaded(txtChapter);
            }

            @Override 
            public void onError(Throwable th) {
                // On failure, slot 0 gets an ERROR chapter that carries the exception message,
                // unless it already holds a finished chapter.
                if (PageRenderer.this.getPrevSlot().chapter == null || PageRenderer.this.getPrevSlot().chapter.status != TxtChapter.Status.FINISH) {
                    PageRenderer.this.getPrevSlot().chapter = new TxtChapter(prevIndex);
                    PageRenderer.this.getPrevSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                    PageRenderer.this.getPrevSlot().chapter.errorMsg = th.getMessage();
                }
            }
        });
    }

    /**
     * On the last page it moves to the next chapter whether or not the renderer is active. Within
     * a chapter it moves only when active.
     */
    public void moveToNextPage() {
        if (this.pageIndex < getCurrentSlot().chapter.getPageSize() - 1) {
            int nextPage = this.pageIndex + 1;
            if (this.isActive) {
                setPageIndex(nextPage);
                return;
            }
            return;
        }
        nextChapter();
    }
    public final void onChapterLoaded(TxtChapter txtChapter) {
        // Matching uses chapterIndex at delivery time, so a result for a chapter that is no longer
        // adjacent matches no branch and is dropped.
        if (txtChapter.position == this.chapterIndex - 1) {
            getPrevSlot().chapter = txtChapter;
            if (this.pageMode == Mode.SCROLL) {
                // A neighbour only needs its side of the view updated: updateScrollChapter in
                // scroll mode, updatePage otherwise, with -1 for previous and 1 for next.
                this.contentView.updateScrollChapter(-1);
                return;
            } else {
                this.contentView.updatePage(-1);
                return;
            }
        } else if (txtChapter.position == this.chapterIndex) {
            // The current chapter's arrival redraws the page, notifies the listener of the chapter
            // change and reports the page through turnPage(NONE).
            getCurrentSlot().chapter = txtChapter;
            refreshPage();
            notifyChapterChanged();
            turnPage(Direction.NONE);
        } else if (txtChapter.position == this.chapterIndex + 1) {
            getNextSlot().chapter = txtChapter;
            if (this.pageMode == Mode.SCROLL) {
                this.contentView.updateScrollChapter(1);
            } else {
                this.contentView.updatePage(1);
            }
        }
    }

    /**
     * Expects slot 1 to hold a chapter, real or placeholder, before it is called.
     */
    public void loadCurrentChapter() {
        // An already finished current chapter is not fetched again, but its neighbours still are.
        if (getCurrentSlot().chapter.status != TxtChapter.Status.FINISH) {
            Single.create(emitter -> emitter.onSuccess(new ChapterLoader(this).load(this.listener.getChapterList().get(this.chapterIndex), this.contentView.isPrepared())))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
                @Override 
                public void onSubscribe(Disposable disposable) {
                    if (PageRenderer.this.disposables != null) {
                        PageRenderer.this.disposables.add(disposable);
                    }
                }

                @Override 
                public void onSuccess(Object result) {
                    TxtChapter txtChapter = (TxtChapter) result;
                    PageRenderer.this.onChapterLoaded(txtChapter);
                    // listener.onContentLoaded fires only after a successful load of the current
                    // chapter, and after that chapter has been filed and reported.
                    if (PageRenderer.this.listener != null) {
                        PageRenderer.this.listener.onContentLoaded();
                    }
                }

                @Override 
                public void onError(Throwable th) {
                    if (PageRenderer.this.getCurrentSlot().chapter == null || PageRenderer.this.getCurrentSlot().chapter.status != TxtChapter.Status.FINISH) {
                        PageRenderer.this.getCurrentSlot().chapter = new TxtChapter(PageRenderer.this.chapterIndex);
                        PageRenderer.this.getCurrentSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                        PageRenderer.this.getCurrentSlot().chapter.errorMsg = th.getMessage();
                    }
                }
            });
        }
        // The neighbours are requested at once rather than after the current chapter arrives, so
        // the three loads can finish in any order. onChapterLoaded sorts them out by position.
        loadPrevChapter();
        loadNextChapter();
    }
    public void loadNextChapter() {
        final int nextIndex = this.chapterIndex + 1;
        // Past the last chapter the slot is emptied and nothing is fetched.
        if (nextIndex >= this.book.realSize) {
            getNextSlot().chapter = null;
            return;
        }
        if (getNextSlot().chapter == null) {
            getNextSlot().chapter = new TxtChapter(nextIndex);
        }
        if (getNextSlot().chapter.status == TxtChapter.Status.FINISH) {
            return;
        }
        // Same flow as loadPrevChapter, for the chapter after the current one.
        Single.create(emitter -> emitter.onSuccess(new ChapterLoader(this).load(this.listener.getChapterList().get(nextIndex), this.contentView.isPrepared())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {
            @Override 
            public void onSubscribe(Disposable disposable) {
                if (PageRenderer.this.disposables != null) {
                    PageRenderer.this.disposables.add(disposable);
                }
            }

            @Override 
            public void onSuccess(Object result) {
                TxtChapter txtChapter = (TxtChapter) result;
                PageRenderer.this.onChapterLoaded(txtChapter);
            }

            @Override 
            public void onError(Throwable th) {
                // On failure, slot 2 gets an ERROR chapter that carries the exception message,
                // unless it already holds a finished chapter.
                if (PageRenderer.this.getNextSlot().chapter == null || PageRenderer.this.getNextSlot().chapter.status != TxtChapter.Status.FINISH) {
                    PageRenderer.this.getNextSlot().chapter = new TxtChapter(nextIndex);
                    PageRenderer.this.getNextSlot().chapter.setStatus(TxtChapter.Status.ERROR);
                    PageRenderer.this.getNextSlot().chapter.errorMsg = th.getMessage();
                }
            }
        });
    }

    public TxtChapter.Status getChapterStatus() {
        // A missing chapter reports LOADING, so the views show the loading message instead of
        // failing.
        return getCurrentSlot().chapter != null ? getCurrentSlot().chapter.status : TxtChapter.Status.LOADING;
    }

    @SuppressLint({"DefaultLocale"})
    public final synchronized void drawHeaderFooter(Canvas canvas, TxtChapter txtChapter, TextLines textLines) {
        if (canvas == null) {
            return;
        }
        // With an empty catalogue no header texts are drawn, but the battery and clock below still
        // are.
        if (!this.listener.getChapterList().isEmpty()) {
            // The placeholder before the first chapter has position -1 and no name.
            String durChapterName = txtChapter.position >= 0 && this.book.realSize > txtChapter.position ? this.listener.getChapterList().get(txtChapter.position).getDurChapterName() : "";
            String title = StringHelper.getInstance().convert(durChapterName);
            // textLines.position is shown as the 1-based page number, e.g. "3/12". It is blank
            // until the chapter is finished.
            String pageText = (txtChapter.status == TxtChapter.Status.FINISH && textLines != null) ? String.format("%d/%d", textLines.position + 1, txtChapter.getPageSize()) : "";
            // The branch depends on the current chapter's status even when a neighbour's page is
            // being drawn. While the current chapter is unfinished, only the chapter name is
            // drawn, and only when active.
            if (getChapterStatus() != TxtChapter.Status.FINISH) {
                if (this.isActive) {
                    canvas.drawText(TextUtils.ellipsize(title, this.titlePaint, this.titleMaxWidth, TextUtils.TruncateAt.END).toString(), this.leftMargin, this.topBaseline, this.titlePaint);
                }
            } else {
                String progressText = "";
                if (txtChapter.status == TxtChapter.Status.FINISH) {
                    // Progress counts chapters from 1, so chapterIndex 4 in a 20-chapter book
                    // shows "5/20".
                    progressText = (this.chapterIndex + 1) + "/" + this.book.realSize;
                }
                // With the battery shown, progress and page number share the top band with the
                // chapter name. Otherwise they go to the bottom baseline.
                float baseline = this.showBattery ? this.topBaseline : this.bottomBaseline;
                float progressWidth = this.titlePaint.measureText(progressText);
                canvas.drawText(progressText, this.leftMargin, baseline, this.titlePaint);
                canvas.drawText(pageText, this.rightEdge - this.titlePaint.measureText(pageText), this.showBattery ? this.topBaseline : this.bottomBaseline, this.titlePaint);
                this.titleMaxWidth = this.viewWidth - progressWidth;
                // With the battery shown, the chapter name must also leave room for the page
                // number, titleGap and 12 dp. Otherwise it may use the full titleMaxWidth.
                float maxWidth = this.showBattery ? this.titleMaxWidth - this.titlePaint.measureText(pageText) - this.titleGap - DolphinUtils.dipToPx(12) : this.titleMaxWidth;
                // The chapter name starts 20 dp after the width of the progress text.
                canvas.drawText(TextUtils.ellipsize(title, this.titlePaint, maxWidth, TextUtils.TruncateAt.END).toString(), progressWidth + DolphinUtils.dipToPx(20), this.topBaseline, this.titlePaint);
            }
            if (this.config.lineSeparate) {
                // The separator is a 2 px band at the bottom edge of the header band.
                float lineTop = this.headerBandHeight - 2;
                canvas.drawRect(this.leftMargin, lineTop, this.rightEdge, lineTop + 2.0f, this.titlePaint);
            }
        }
        // The battery sits 14 dp from the left edge.
        int batteryLeft = DolphinUtils.dipToPx(14);
        if (this.showBattery) {
            int nubHeight = DolphinUtils.dipToPx(6);
            int nubWidth = DolphinUtils.dipToPx(2);
            // The body width comes from measuring "000" in the battery paint, so it stays fixed
            // whatever the level.
            int batteryWidth = (int) this.batteryPaint.measureText("000");
            int textSize = (int) this.batteryPaint.getTextSize();
            // The battery body is as tall as the battery text and centered vertically in the
            // bottom band of height footerBandHeight.
            int bottom = this.viewHeight - (this.footerBandHeight - textSize) / 2;
            int right = batteryWidth + nubWidth + batteryLeft;
            // Centres the terminal on the body. With bottom 1790, textSize 30 and nubHeight 6, the
            // body spans 1760..1790 (centre 1775) and the terminal spans 1772..1778.
            int nubTop = bottom - (textSize + nubHeight) / 2;
            // battery terminal
            Rect nub = new Rect(right, nubTop, nubWidth + right, nubHeight + nubTop);
            this.batteryPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(nub, this.batteryPaint);
            int top = bottom - textSize;
            Rect body = new Rect(batteryLeft, top, right, bottom);
            this.batteryPaint.setStyle(Paint.Style.STROKE);
            this.batteryPaint.setStrokeWidth(2);
            int cornerRadius = DolphinUtils.dipToPx(2);
            // drawRoundRect with float bounds exists only from API 21, so older versions draw a
            // square-cornered outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(batteryLeft, top, right, bottom, cornerRadius, cornerRadius, this.batteryPaint);
            } else {
                canvas.drawRect(body, this.batteryPaint);
            }
            int inset = DolphinUtils.dipToPx(1);
            this.batteryPaint.setStyle(Paint.Style.FILL);
            // The fill is inset 1 dp from the outline, and its width scales with the level. For
            // example, batteryWidth 60 at level 75 gives 45.
            int fillWidth = (int) (batteryWidth * (this.batteryLevel / 100.0f));
            int left = batteryLeft + inset;
            canvas.drawRect(new Rect(left, top + inset, fillWidth + left, bottom - inset), this.batteryPaint);
            String formatTime = DateUtils.formatTime(System.currentTimeMillis(), "ahh:mm");
            // The time is right-aligned to rightEdge on the bottom baseline, and it is drawn only
            // when the battery is shown.
            canvas.drawText(formatTime, this.rightEdge - this.timePaint.measureText(formatTime), this.bottomBaseline, this.timePaint);

        }
    }

    /**
     * Scroll height of one page. Title lines (the first page.titleLines lines) take
     * lastTitleLineHeight for the last one and titleLineHeight for each other one. Body lines take paragraphLineHeight
     * when they end in "\n", otherwise textLineHeight. Example with 2 titles and 3 body lines, one
     * ending a paragraph, at 124/89/84/120: 124 + 89 + 84 + 84 + 120 = 501. This must stay in step
     * with the advances in drawPageText.
     */
    public final float getPageHeight(TxtChapter txtChapter, int index) {
        // Only a finished chapter and an in-range page contribute line heights. Anything else
        // stays at 0.
        float height = 0.0f;
        if (txtChapter != null && txtChapter.status == TxtChapter.Status.FINISH) {
            if (index >= 0 && index < txtChapter.getPageSize()) {
                TextLines page = txtChapter.getPage(index);
                if (!page.lines.isEmpty()) {
                    if (page.titleLines > 0) {
                        // Title lines are summed directly: one lastTitleLineHeight plus
                        // titleLineHeight for each of the remaining title lines.
                        height = 0.0f + this.lastTitleLineHeight + ((page.titleLines - 1) * this.titleLineHeight);
                    }
                    for (int line = page.titleLines; line < page.getLineCount(); line++) {
                        height += page.getLine(line).endsWith("\n") ? this.paragraphLineHeight : this.textLineHeight;
                    }
                }
            }
            // The first page of chapter 0 is lengthened by the header image, even when its lines
            // add nothing.
            if (txtChapter.position == 0 && index == 0) {
                height = getHeaderBitmapHeight() + height;
            }
        }
        // A null or unfinished chapter leaves height at 0 and returns here, so the dereferences
        // below only run for a chapter.
        if (height == 0.0f) {
            return height;
        }
        int lastPage = txtChapter.getPageSize() - 1;
        if (index == lastPage) {
            // The last page gets trailing space of three paragraph lines plus 60 px. With
            // paragraphLineHeight 120 that adds 420.
            height += (this.paragraphLineHeight * 3) + 60;
        }
        // A chapter with one page that is shorter than half the content area is reported as half
        // its height, so short chapters still take some scroll space.
        if (lastPage <= 0 && height < this.contentHeight / 2.0f) {
            return this.contentHeight / 2.0f;
        }
        return height;
    }

    /**
     * Returns the scroll position to the top of the page and clears scrollDirty. Page loads and
     * refreshPage in scroll mode call it.
     */
    public void resetScroll() {
        this.scrollY = 0.0f;
        this.scrollOffset = 0;
        this.scrollDirty = false;
    }

    public void requestTurnBack() {
        // Taps within 300 ms of the last accepted turn are ignored. Only an accepted tap updates
        // lastTapTime, so a steady stream of fast taps still turns about every 300 ms.
        if (System.currentTimeMillis() - this.lastTapTime > 300) {
            this.contentView.turnBack();
            this.lastTapTime = System.currentTimeMillis();
        }
    }

    /**
     * The same 300 ms debounce as requestTurnBack, shared through lastTapTime.
     */
    public void requestTurnForward() {
        if (System.currentTimeMillis() - this.lastTapTime > 300) {
            this.contentView.turnForward();
            this.lastTapTime = System.currentTimeMillis();
        }
    }

    public void turnPage(Direction direction) {
        List<String> pageLines;
        // An inactive renderer ignores every direction, including NONE, so nothing is reported
        // before activation or after release.
        if (isActive) {
            // NEXT advances, PRE goes back, and NONE only republishes the current position.
            if (direction != Direction.NEXT) {
                if (direction == Direction.PRE) {
                    if (this.pageIndex > 0) {
                        this.pageIndex--;
                    } else if (this.chapterIndex > 0) {
                        // Crossing back into the previous chapter reads that chapter's page count
                        // before the slots rotate, so the previous slot must hold a chapter here.
                        this.chapterIndex--;
                        this.pageIndex = getPrevSlot().chapter.getPageSize() - 1;
                        Collections.swap(this.chapterWindows, 2, 1);
                        Collections.swap(this.chapterWindows, 1, 0);
                        getPrevSlot().chapter = null;
                        loadPrevChapter();
                        notifyChapterChanged();
                    }
                    // In page mode the view updates its previous page. Scroll mode leaves the view
                    // untouched here.
                    if (this.pageMode != Mode.SCROLL) {
                        this.contentView.updatePage(-1);
                    }
                }
            } else {
                // Forward turns mirror shiftPageByDirection but also notify the listener when the
                // chapter changes.
                if (this.pageIndex < getCurrentSlot().chapter.getPageSize() - 1) {
                    this.pageIndex++;
                } else if (this.chapterIndex < this.book.realSize - 1) {
                    this.chapterIndex++;
                    this.pageIndex = 0;
                    Collections.swap(this.chapterWindows, 0, 1);
                    Collections.swap(this.chapterWindows, 1, 2);
                    getNextSlot().chapter = null;
                    loadNextChapter();
                    notifyChapterChanged();
                }
                if (this.pageMode != Mode.SCROLL) {
                    this.contentView.updatePage(1);
                }
            }
            // The visible text becomes the view's content description, which accessibility
            // services read.
            contentView.setContentDescription(getVisibleText());
            // The new position is written back to the book so that the next construction restores
            // it.
            this.book.setCurrChar(this.chapterIndex);
            this.book.setCurrPage(this.pageIndex);
            // pageSize is 0 when there is no current chapter, and it goes to the listener with the
            // page's lines or null.
            int pageSize = getCurrentSlot() != null && getCurrentSlot().chapter != null ? getCurrentSlot().chapter.getPageSize() : 0;
            if (getCurrentSlot().chapter != null && getCurrentSlot().chapter.getPageSize() != 0) {
                pageLines = getCurrentSlot().chapter.getPage(this.pageIndex).lines;
            } else {
                pageLines = null;
            }
            listener.onPageChanged(this.chapterIndex, this.pageIndex, this.pageTurned, pageLines, pageSize);
            this.pageTurned = true;
        }
    }

    /**
     * Re-reads the settings and rebuilds the paints, then reloads from the current position.
     * setViewSize is not rerun, so topMargin and footerHeight keep their last values.
     */
    public void reinitialize() {
        loadConfig();
        initPaints();
        this.contentView.setPageMode(this.pageMode, topMargin, footerHeight);
        setChapterAndPage(this.chapterIndex, this.pageIndex);
    }

    public final void updatePageNeighbors() {
        if (this.pageMode != Mode.SCROLL && getCurrentSlot().chapter != null) {
            this.contentView.updatePage(0);
            // A previous page exists unless this is page 0 of chapter 0, and a next page exists
            // unless this is the last page of the last chapter. For example, page 0 of chapter 3
            // still updates -1.
            if (this.pageIndex > 0 || getCurrentSlot().chapter.position > 0) {
                this.contentView.updatePage(-1);
            }
            if (this.pageIndex < getCurrentSlot().chapter.getPageSize() - 1 || getCurrentSlot().chapter.position < this.book.realSize - 1) {
                this.contentView.updatePage(1);
            }
        }
    }

    /**
     * Stores the index first, so a view that is not prepared keeps it for the next call.
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
        if (!this.contentView.isPrepared()) {
            return;
        }
        // Without a chapter, a placeholder is created and drawn, then the status branches below
        // decide whether to load.
        if (getCurrentSlot().chapter == null) {
            getCurrentSlot().chapter = new TxtChapter(this.chapterIndex);
            refreshPage();
        } else {
            // A finished chapter needs no load: the page is redrawn and reported at once.
            if (getCurrentSlot().chapter.status == TxtChapter.Status.FINISH) {
                refreshPage();
                this.contentView.invalidate();
                turnPage(Direction.NONE);
                return;
            }
        }
        // An inactive renderer marks the chapter LOADING and shows the loading message instead of
        // fetching.
        if (!this.isActive) {
            getCurrentSlot().chapter.setStatus(TxtChapter.Status.LOADING);
            refreshPage();
            this.contentView.invalidate();
        } else if (this.listener.getChapterList().isEmpty()) {
            getCurrentSlot().chapter.setStatus(TxtChapter.Status.CATEGORY_EMPTY);
            refreshPage();
            this.contentView.invalidate();
        } else {
            loadCurrentChapter();
            resetScroll();
        }
    }

    /**
     * Scroll mode returns to the top before redrawing, while page mode updates the current page
     * and its neighbours.
     */
    public void refreshPage() {
        if (this.pageMode == Mode.SCROLL) {
            resetScroll();
            this.contentView.invalidate();
        } else {
            updatePageNeighbors();
        }
    }

    /**
     * Returns false without changing anything when already at the last chapter. Unlike a forward
     * page turn, it always lands on page 0.
     */
    public boolean nextChapter() {
        if (this.chapterIndex + 1 >= this.book.realSize) {
            return false;
        }
        this.chapterIndex++;
        this.pageIndex = 0;
        // The same rotation as a forward turn, which leaves the old next chapter in slot 1.
        Collections.swap(this.chapterWindows, 0, 1);
        Collections.swap(this.chapterWindows, 1, 2);
        getNextSlot().chapter = null;
        loadNextChapter();
        notifyChapterChanged();
        // setPageIndex(0) either redraws a finished chapter or starts its load, and turnPage(NONE)
        // then reports the new position.
        setPageIndex(this.pageIndex);
        turnPage(Direction.NONE);
        return true;
    }

    /**
     * Lands on page 0 of the previous chapter, unlike a backward page turn, which lands on its
     * last page.
     */
    public void prevChapter() {
        if (this.chapterIndex <= 0) {
            return;
        }
        this.chapterIndex--;
        this.pageIndex = 0;
        Collections.swap(this.chapterWindows, 2, 1);
        Collections.swap(this.chapterWindows, 1, 0);
        getPrevSlot().chapter = null;
        loadPrevChapter();
        notifyChapterChanged();
        setPageIndex(this.pageIndex);
        turnPage(Direction.NONE);
    }

    public final void notifyChapterChanged() {
        ReaderCallback callback = this.listener;
        if (callback != null) {
            // Runs only when a listener is set. The chapter is saved before the count is reported,
            // and the count is 0 without a book.
            this.pendingLoadIndex = -1;
            callback.onChapterSaved(this.chapterIndex);
            this.listener.onChapterChanged(this.book != null ? this.book.realSize : 0);
        }
    }

    /**
     * Drops all three chapters so that everything reloads for the new position. setPageIndex then
     * creates and loads the current chapter if the view is prepared.
     */
    public void setChapterAndPage(int chapterIndex, int pageIndex) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        getPrevSlot().chapter = null;
        getCurrentSlot().chapter = null;
        getNextSlot().chapter = null;
        setPageIndex(pageIndex);
    }


    public final void drawWrappedText(Canvas canvas, String text, float offset) {
        // The text wraps at textWidth with no extra line spacing, and each line is then centred on
        // its own.
        StaticLayout staticLayout = new StaticLayout(text, this.textPaint, this.textWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            // Each line keeps the substring StaticLayout assigned to it, including any trailing
            // newline.
            lines.add(text.substring(staticLayout.getLineStart(i), staticLayout.getLineEnd(i)));
        }
        // The block's first baseline is a third of the leftover height, minus offset. Example:
        // viewHeight 1800 and 2 lines of 84 give (1800 - 168) / 3 = 544.
        float baseline = ((this.viewHeight - ((float) this.textLineHeight * lines.size())) / 3.0f) - offset;
        for (String line : lines) {
            float width = this.textPaint.measureText(line);
            // Each line is centred horizontally and advances by textLineHeight.
            canvas.drawText(line, (this.viewWidth - width) / 2.0f, baseline, this.textPaint);
            baseline += this.textLineHeight;
        }
    }


    /**
     * Returns the whole current chapter as text, or null when there is no chapter or no pages.
     */
    public String getTextFromPageStart() {
        return getChapterTextFrom(0);
    }

    public final String getChapterTextFrom(int page) {
        if (getCurrentSlot().chapter == null || getCurrentSlot().chapter.pageList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Returns an empty string when page is at or past the last page, and null when there is no
        // chapter or no pages.
        if (getCurrentSlot().chapter.getPageSize() > page) {
            // Pages are joined with joinLines, with nothing added between them.
            while (page < getCurrentSlot().chapter.getPageSize()) {
                sb.append(getCurrentSlot().chapter.getPage(page).joinLines());
                page++;
            }
        }
        return sb.toString();
    }

    /**
     * Returns the current page's text, or null when there is no chapter or it has no pages.
     * pageIndex is expected to be in range.
     */
    public String getVisibleText() {
        if (getCurrentSlot().chapter == null) {
            return null;
        }
        if (getCurrentSlot().chapter.getPageSize() == 0) {
            return null;
        }
        TextLines page = getCurrentSlot().chapter.getPage(this.pageIndex);
        StringBuilder sb = new StringBuilder();
        int lineCount = page.getLineCount();
        int i = 0;
        if (this.pageMode == Mode.SCROLL) {
            i = Math.min(Math.max(0, this.scrollOffset), lineCount - 1);
        }
        while (i < lineCount) {
            sb.append(page.getLine(i));
            i++;
        }
        return sb.toString();
    }

    public String getCurrentPageText() {
        String text;
        if (getCurrentSlot().chapter == null) {
            return null;
        }
        TxtChapter txtChapter = getCurrentSlot().chapter;
        // An ERROR chapter returns its error message. Otherwise the result is null for a chapter
        // with no pages, or the text from pageIndex to the end of the chapter.
        if (txtChapter.status != TxtChapter.Status.ERROR) {
            if (txtChapter.getPageSize() == 0) {
                text = null;
            } else {
                return getChapterTextFrom(this.pageIndex);
            }
        } else {
            text = txtChapter.errorMsg;
        }
        return text;
    }

    public void release() {
        // Disposing cancels pending loads so that their results are not delivered. Setting the
        // field to null makes any later onSubscribe skip tracking.
        this.disposables.dispose();
        this.disposables = null;
        // Clearing isActive makes turnPage ignore further calls. Emptying the slots frees the
        // loaded chapters.
        this.isActive = false;
        getPrevSlot().chapter = null;
        getCurrentSlot().chapter = null;
        getNextSlot().chapter = null;
    }

    /**
     * Paints the page background into the bitmap and then the header and footer on top of it. It
     * does nothing when the bitmap is null.
     */
    public final synchronized void drawBackground(Bitmap bitmap, TxtChapter txtChapter, TextLines textLines) {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);

        // With colorBackground off, the background image is used when present and not recycled.
        // Otherwise the plain background colour is used.
        if (!this.config.colorBackground) {
            Bitmap background = this.config.backgroundBitmap;
            if (background == null || background.isRecycled()) {
                canvas.drawColor(this.config.backgroundColor);
            } else {
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // A mutable ARGB_8888 copy of the image is drawn, scaled to the whole bitmap, and
                // the copy is made on every draw.
                canvas.drawBitmap(this.config.backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true), null, rect, null);
            }
        } else {
            canvas.drawColor(this.config.backgroundColor);
        }
        drawHeaderFooter(canvas, txtChapter, textLines);
    }

    public synchronized void drawPage(Bitmap bitmap, int relativePage) {
        TxtChapter txtChapter;
        TextLines textLines = null;
        // Creates a placeholder for the current chapter so that the branches below can read its
        // page count.
        if (getCurrentSlot().chapter == null) {
            getCurrentSlot().chapter = new TxtChapter(this.chapterIndex);
        }
        // relativePage selects the page relative to the current one: 0 for current, negative for
        // previous, positive for next. Placeholder chapters leave textLines null, and drawPageText
        // handles them by status before it touches textLines.
        if (relativePage == 0) {
            txtChapter = getCurrentSlot().chapter;
            textLines = txtChapter.getPage(this.pageIndex);
        } else if (relativePage < 0) {
            if (this.pageIndex > 0) {
                txtChapter = getCurrentSlot().chapter;
                textLines = txtChapter.getPage(this.pageIndex - 1);
            } else if (getPrevSlot().chapter == null) {
                // With no previous chapter in the slot, a placeholder ERROR page shows the
                // has_not_done message. At chapter 0 its position is -1, which drawHeaderFooter
                // treats as nameless.
                txtChapter = new TxtChapter(this.chapterIndex - 1);
                txtChapter.setStatus(TxtChapter.Status.ERROR);
                txtChapter.errorMsg = DolphinApplication.getAppString(R.string.has_not_done);
            } else {
                txtChapter = getPrevSlot().chapter;
                textLines = txtChapter.getPage(txtChapter.getPageSize() - 1);
            }
        } else if (this.pageIndex + 1 < getCurrentSlot().chapter.getPageSize()) {
            txtChapter = getCurrentSlot().chapter;
            textLines = txtChapter.getPage(this.pageIndex + 1);
        } else if (this.chapterIndex + 1 >= this.book.realSize) {
            txtChapter = new TxtChapter(this.chapterIndex + 1);
            txtChapter.setStatus(TxtChapter.Status.ERROR);
            txtChapter.errorMsg = DolphinApplication.getAppString(R.string.there_no_next);
        } else if (getNextSlot().chapter != null) {
            txtChapter = getNextSlot().chapter;
            textLines = txtChapter.getPage(0);
        } else {
            // When the next chapter has not been loaded yet, its page shows the has_not_done
            // message.
            txtChapter = new TxtChapter(this.chapterIndex + 1);
            txtChapter.setStatus(TxtChapter.Status.ERROR);
            txtChapter.errorMsg = DolphinApplication.getAppString(R.string.has_not_done);
        }

        if (bitmap != null) {
            drawBackground(bitmap, txtChapter, textLines);
        }
        // Any exception while drawing the text is caught and discarded, so the background and
        // header already drawn stay in the bitmap.
        try {
            drawPageText(bitmap, txtChapter, textLines);
        } catch (Exception e) {
        }
    }

    public final synchronized void drawPageText(Bitmap bitmap, TxtChapter txtChapter, TextLines textLines) {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // In scroll mode the bitmap is erased to transparent before the text is drawn.
        if (this.pageMode == Mode.SCROLL) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        Paint.FontMetrics titleMetrics = this.centerPaint.getFontMetrics();
        Paint.FontMetrics textMetrics = this.textPaint.getFontMetrics();
        // Any status other than FINISH shows its message centred on the page, so textLines is
        // never touched for placeholders.
        if (txtChapter.status != TxtChapter.Status.FINISH) {
            drawWrappedText(canvas, getStatusMessage(txtChapter), 0.0f);
            return;
        }

        // ascent is negative, so subtracting it puts the first line's ascent right at paddingTop.
        float baseline = this.paddingTop - textMetrics.ascent;
        if (this.pageMode != Mode.SCROLL) {
            // Page mode also skips the top margin, plus the status bar height when the bar setting
            // is off.
            baseline += this.config.showBar ? this.topMargin : this.contentView.getStatusBarHeight() + this.topMargin;
        }

        // running index of each laid-out character on the page
        int charIndex = 0;
        // Each title line is drawn centred with centerPaint. If lineChars is present, it must have
        // an entry for every line index.
        for (int lineIndex = 0; lineIndex < textLines.titleLines; lineIndex++) {
            String line = textLines.getLine(lineIndex);
            this.centerPaint.setColor(this.config.fontColor);
            canvas.drawText(line, this.viewWidth / 2.0f, baseline, this.centerPaint);
            // The title is drawn centred, so its first character starts half its width left of the
            // centre.
            float x = (this.viewWidth - this.centerPaint.measureText(line)) / 2;
            // Character boxes extend from the line's descent up by ascent plus descent, measured
            // in the title paint.
            float lineBottom = this.centerPaint.getFontMetrics().descent + baseline;
            float lineHeight = Math.abs(titleMetrics.ascent) + Math.abs(titleMetrics.descent);
            List<PageLine> lineChars = textLines.lineChars;
            if (lineChars != null) {
                for (CharPosition charPosition : lineChars.get(lineIndex).chars) {
                    float right = (charPosition.charWidth + x);
                    charPosition.topLeft = new Point();
                    charPosition.topLeft.x = (int) x;
                    charPosition.topLeft.y = (int) (lineBottom - lineHeight);
                    charPosition.bottomLeft = new Point();
                    charPosition.bottomLeft.x = (int) x;
                    charPosition.bottomLeft.y = (int) lineBottom;
                    charPosition.topRight = new Point();
                    charPosition.topRight.x = (int) right;
                    charPosition.topRight.y = (int) (lineBottom - lineHeight);
                    charPosition.bottomRight = new Point();
                    charPosition.bottomRight.x = (int) right;
                    charPosition.bottomRight.y = (int) lineBottom;

                    // Indexes are 1-based and run across the whole page, so the first body
                    // character continues from the last title character.
                    charIndex++;
                    charPosition.index = charIndex;
                    x = right;
                }
            }

            // The last title line advances by lastTitleLineHeight and the others by
            // titleLineHeight, matching getPageHeight.
            baseline += lineIndex == textLines.titleLines - 1 ? this.lastTitleLineHeight : this.titleLineHeight;
        }
        // A page with title lines only stops after the titles.
        if (textLines.lines.isEmpty()) {
            return;
        }
        for (int lineIndex = textLines.titleLines; lineIndex < textLines.getLineCount(); lineIndex++) {
            String line = textLines.getLine(lineIndex);
            this.textPaint.setColor(this.config.fontColor);
            // The StaticLayout is used only to find where the first wrapped line ends, and
            // desiredWidth is the measured width of that part.
            StaticLayout staticLayout = new StaticLayout(line, this.textPaint, this.textWidth, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, false);
            float desiredWidth = StaticLayout.getDesiredWidth(line, staticLayout.getLineStart(0), staticLayout.getLineEnd(0), this.textPaint);
            // Lines that do not end a paragraph are justified by drawTextLine, which also replaces
            // this line's PageLine entry. Paragraph-ending lines are drawn unjustified at
            // leftPadding and keep the entry already in lineChars.
            if (endsWithoutNewline(line)) {
                drawTextLine(canvas, line, desiredWidth, this.textPaint, baseline, lineIndex, textLines.lineChars);
            } else {
                canvas.drawText(line, this.leftPadding, baseline, this.textPaint);
            }

            // Body character boxes start at leftPadding, moved right by the width of two
            // full-width spaces when the line begins with an indent.
            float x = this.leftPadding;
            if (startsWithIndent(line)) {
                x += StaticLayout.getDesiredWidth(StringHelper.toFullWidth("  "), this.textPaint);
            }

            float lineBottom = this.textPaint.getFontMetrics().descent + baseline;
            float lineHeight = Math.abs(textMetrics.ascent) + Math.abs(textMetrics.descent);
            // This is read after drawTextLine, so a justified line uses the widths drawTextLine
            // just stored.
            List<PageLine> lineChars = textLines.lineChars;
            if (lineChars != null) {
                for (CharPosition charPosition : lineChars.get(lineIndex).chars) {
                    float right = (charPosition.charWidth + x);
                    charPosition.topLeft = new Point();
                    charPosition.topLeft.x = (int) x;
                    charPosition.topLeft.y = (int) (lineBottom - lineHeight);
                    charPosition.bottomLeft = new Point();
                    charPosition.bottomLeft.x = (int) x;
                    charPosition.bottomLeft.y = (int) lineBottom;
                    charPosition.topRight = new Point();
                    charPosition.topRight.x = (int) right;
                    charPosition.topRight.y = (int) (lineBottom - lineHeight);
                    charPosition.bottomRight = new Point();
                    charPosition.bottomRight.x = (int) right;
                    charPosition.bottomRight.y = (int) lineBottom;

                    charIndex++;
                    charPosition.index = charIndex;
                    x = right;
                }
            }

            // The advance depends on whether the line ends a paragraph, the same rule
            // getPageHeight uses.
            baseline += line.endsWith("\n") ? this.paragraphLineHeight : this.textLineHeight;
        }
    }

    public final boolean startsWithIndent(String line) {
        // The line must start with two U+3000 full-width spaces and be longer than 3 characters. A
        // 3-character line made of the indent and one character does not count as indented.
        return line.length() > 3 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000';
    }

    public final boolean endsWithoutNewline(String line) {
        // A null or empty line counts as ending with a newline, so such a line is drawn
        // unjustified.
        return !(line == null || line.length() == 0 || line.charAt(line.length() - 1) == '\n');
    }

    public final String getStatusMessage(TxtChapter txtChapter) {
        int messageRes;
        // FINISH gives an empty string.
        switch (txtChapter.status) {
            case LOADING:
                messageRes = R.string.book_iinloading;
                break;
            case ERROR:
                // ERROR inserts the chapter's error message into the dolphin_fail string.
                return this.context.getString(R.string.dolphin_fail, txtChapter.errorMsg);
            case CATEGORY_EMPTY:
                messageRes = R.string.dolphin_empty;
                break;
            case CHANGE_SOURCE:
                messageRes = R.string.chapter_is_null;
                break;
            default:
                return "";
        }
        return this.context.getString(messageRes);
    }

    public final int getHeaderBitmapHeight() {
        Bitmap bitmap = this.headerBitmap;
        if (bitmap == null) {
            return 0;
        }
        // Adds 20 px of spacing below the image. Without an image the result is 0, so nothing is
        // added to the first page.
        return bitmap.getHeight() + 20;
    }

    /**
     * Sets every size that depends on the view and then reloads the current position. Each resize
     * discards the loaded chapters through setChapterAndPage.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // With the bar shown, the top margin also reserves a 20 dp header band and tipTop. Without
        // it, the margin is just paddingTop.
        this.topMargin = DolphinUtils.dipToPx(this.immersive ? 20 + this.config.paddingTop + this.config.tipTop : this.config.paddingTop);
        // The footer always reserves a 20 dp band plus tipBottom and paddingBottom, whether or not
        // the bar is shown.
        this.footerHeight = DolphinUtils.dipToPx(20 + this.config.paddingBottom + this.config.tipBottom);
        this.leftPadding = DolphinUtils.dipToPx(this.config.paddingStart);
        this.rightPadding = DolphinUtils.dipToPx(this.config.paddingEnd);
        this.paddingTop = this.padding;
        this.headerBandHeight = DolphinUtils.dipToPx(20 + this.config.tipTop);
        this.footerBandHeight = DolphinUtils.dipToPx(20 + this.config.tipBottom);
        Paint.FontMetrics metrics = this.titlePaint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        // footerOffset is the space left above and below the font box in the footer band. With
        // band 60, top -40 and bottom 10 it is 5.
        float footerOffset = (this.footerBandHeight + top - bottom) / 2.0f;
        // Centers the title font box (top..bottom, top negative) in the band of height
        // headerBandHeight. Example: band 60, top -40, bottom 10 gives (60 - 40 - 10) / 2 + 40 =
        // 45, so the box spans 5..55.
        this.topBaseline = (this.headerBandHeight + top - bottom) / 2.0f - top;
        // Same centering in the bottom band of height footerBandHeight. Example: viewHeight 1800,
        // band 60, top -40, bottom 10 gives 1800 - 10 - 5 = 1785.
        this.bottomBaseline = this.viewHeight - bottom - footerOffset;
        this.titleGap = DolphinUtils.dipToPx(16);
        this.leftMargin = DolphinUtils.dipToPx(this.config.tipStart);
        float rightMargin = DolphinUtils.dipToPx(this.config.tipEnd);
        this.rightEdge = this.viewWidth - rightMargin;
        // The starting width for the chapter name is the width between the tip margins.
        // drawHeaderFooter narrows it further once progress text is drawn.
        this.titleMaxWidth = (this.viewWidth - this.leftMargin) - rightMargin;
        // For example, viewWidth 1080 with 48 px of padding on each side gives textWidth 984.
        this.textWidth = (this.viewWidth - this.leftPadding) - this.rightPadding;
        // Without the bar, the status bar height also comes out of the content area, matching the
        // extra offset drawPageText adds in page mode.
        this.contentHeight = this.config.showBar ? (this.viewHeight - this.topMargin) - this.footerHeight : (this.viewHeight - this.topMargin - this.footerHeight) - this.contentView.getStatusBarHeight();
        this.contentView.setPageMode(this.pageMode, this.topMargin, this.footerHeight);
        setChapterAndPage(this.chapterIndex, this.pageIndex);
    }

    /**
     * Justifies a line that does not end a paragraph by drawing it character by character, with
     * the spare width spread between characters. It also builds new character widths for the line.
     */
    public final void drawTextLine(Canvas canvas, String line, float lineWidth, TextPaint textPaint, float baseline, int lineIndex, List<PageLine> lineChars) {
        float x = this.leftPadding;
        // An indented line is drawn as indentText followed by the rest of the line after
        // config.indent characters.
        if (startsWithIndent(line)) {
            canvas.drawText(this.indentText, x, baseline, textPaint);
            x += StaticLayout.getDesiredWidth(this.indentText, textPaint);
            line = line.substring(this.config.indent);
        }
        int lastIndex = line.length() - 1;
        PageLine pageLine = new PageLine();
        pageLine.chars = new ArrayList<>();
        // spread the spare width of the line evenly between the characters
        float gap = ((this.viewWidth - (this.leftPadding + this.rightPadding)) - lineWidth) / lastIndex;
        // For example, viewWidth 1080, paddings of 48 each, lineWidth 960 and 13 characters after
        // the indent (lastIndex 12) give gap (984 - 960) / 12 = 2.
        int i = 0;
        float charWidth;
        String ch;

        while (i < line.length()) {
            ch = String.valueOf(line.charAt(i));
            charWidth = StaticLayout.getDesiredWidth(ch, textPaint);

            // Each character is drawn at the running x, so the glyphs take on the spacing set by
            // gap.
            canvas.drawText(ch, x, baseline, textPaint);

            CharPosition charPosition = new CharPosition();
            charPosition.charData = line.charAt(i);
            if (i == 0) {
                charPosition.charWidth = (gap / 2.0f) + charWidth;
            }
            if (i == lastIndex) {
                charPosition.charWidth = (gap / 2.0f) + charWidth;
            }
            // The stored width is the glyph width plus gap, and x advances by it, so the character
            // boxes in drawPageText follow the justified positions.
            charPosition.charWidth = charWidth + gap;
            pageLine.chars.add(charPosition);

            x += charPosition.charWidth;
            i++;
        }
        // Replaces the line's entry in lineChars, so it must already hold an element at lineIndex.
        if (lineChars != null) {
            lineChars.set(lineIndex, pageLine);
        }
    }

    
}
