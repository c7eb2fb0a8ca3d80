/*
 * Turns the renderer's output into a page the reader can see and turn. onSizeChanged allocates
 * four bitmaps the size of the view and passes the size to the renderer. After that, drawPage
 * fills the previous, current and next bitmaps and onDraw composes them. In the paged modes, a
 * turn rotates the three bitmap references, tells the renderer to move, then animates
 * turnProgress. In SCROLL mode, turns and drags go through scrollContent, which moves
 * renderer.scrollY and shifts the renderer's page, while drawScroll redraws a bitmap only when its
 * cache key changes. The renderer's pageIndex, chapterIndex and scrollY are state shared with it.
 */
package com.valvaza.maintext.bookgrapha.loader;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import app.reader.layout.PageRenderer;

/**
 * The reader's page. It keeps the previous, current and next page as bitmaps drawn by the
 * renderer and shows them in the page mode; in SCROLL mode the pages are stacked and dragged.
 * A tap on the middle third is a center click, a tap on the right third or a swipe to the left
 * turns forward, the left third or a swipe to the right turns back.
 */
public class ContentPage extends View {
    public PageRenderer renderer;
    /**
     * May be null; every call on it is guarded.
     */
    public PageEventListener touchListener;
    public DolphinAnimaBase.Mode pageMode = DolphinAnimaBase.Mode.COVER;
    public int topMargin;
    public int footerHeight;
    /**
     * Set once onSizeChanged has allocated the bitmaps with a positive size; until then drawPage,
     * onDraw and canTurn do nothing or return false.
     */
    public boolean prepared;
    public Bitmap prevBitmap;
    public Bitmap curBitmap;
    public Bitmap nextBitmap;
    /**
     * Used only in SCROLL mode, as the target of renderer.drawBackground.
     */
    public Bitmap backBitmap;
    // scroll mode: what the current and next bitmaps and the background hold
    public String[] drawnKeys = new String[2];
    /**
     * Key of what backBitmap holds: the page key plus the battery level and the current minute, so
     * a change in any of them redraws the background.
     */
    public String backKey;
    public float downX;
    public float downY;
    /**
     * Y of the previous MOVE event, so each scroll step applies only the movement since then.
     */
    public float lastY;
    public boolean moved;
    public int touchSlop;
    public ValueAnimator turnAnimator;
    /**
     * 0 at the start of a turn and 1 when no turn is being drawn; at 1, onDraw shows curBitmap
     * alone.
     */
    public float turnProgress = 1f;
    public DolphinAnimaBase.Direction turnDirection = DolphinAnimaBase.Direction.NONE;

    public ContentPage(Context context) {
        this(context, null);
    }

    public ContentPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Distance in pixels a finger must travel before a touch counts as a drag rather than a
        // tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces any earlier renderer with one bound to this view. If the size is already known it
     * is passed on at once; otherwise onSizeChanged passes it later.
     */
    public PageRenderer createLoader(Activity activity, DolphinBook book, PageRenderer.ReaderCallback callback) {
        renderer = new NetPageLoader(this, book, callback);
        if (prepared) {
            renderer.setViewSize(getWidth(), getHeight());
        }
        return renderer;
    }

    public void setTouchListener(PageEventListener listener) {
        this.touchListener = listener;
    }

    /**
     * Setting turnProgress to 1 keeps a half-finished turn from being drawn in the new mode.
     * Clearing the keys makes drawScroll redraw both pages and the background.
     */
    public void setPageMode(DolphinAnimaBase.Mode mode, int topMargin, int footerHeight) {
        this.pageMode = mode;
        this.topMargin = topMargin;
        this.footerHeight = footerHeight;
        turnProgress = 1f;
        drawnKeys = new String[2];
        backKey = null;
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimen by name and gives 0 if it is not found.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size, as for a view not yet laid out, keeps the old bitmaps and the prepared
        // flag.
        if (w <= 0 || h <= 0) {
            return;
        }
        // All four bitmaps match the view size, so each size change reallocates them and the
        // renderer is told the new size to draw into.
        prevBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        backBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        prepared = true;
        if (renderer != null) {
            renderer.setViewSize(w, h);
        }
    }

    /**
     * Draws the page at rel (-1 previous, 0 current, 1 next) into its bitmap; in SCROLL mode the
     * pages are redrawn at the next onDraw.
     */
    public void drawPage(int rel) {
        if (!prepared || renderer == null) {
            return;
        }
        // In SCROLL mode drawing waits for the next onDraw: clearing the keys makes drawScroll
        // redraw both pages there.
        if (pageMode == DolphinAnimaBase.Mode.SCROLL) {
            drawnKeys = new String[2];
            backKey = null;
            return;
        }
        // Any negative rel draws into prevBitmap, any positive rel into nextBitmap, and 0 into
        // curBitmap.
        renderer.drawPage(rel < 0 ? prevBitmap : rel > 0 ? nextBitmap : curBitmap, rel);
    }

    public void updatePage() {
        updatePage(0);
    }

    public void updatePage(int rel) {
        drawPage(rel);
        invalidate();
    }

    public void updateScrollChapter(int rel) {
        updatePage(rel);
    }

    public void updateScrollPage(int rel) {
        updatePage(rel);
    }

    public boolean canTurn() {
        return renderer != null && prepared && renderer.isActive && renderer.book != null;
    }

    /**
     * Example: with pageIndex 4 in a 5-page chapter, 4 < 4 is false, so a next page exists only
     * when chapterIndex < realSize - 1. A current chapter that is not laid out counts as zero
     * pages.
     */
    public boolean hasNextPage() {
        TxtChapter current = renderer.getCurrentSlot().chapter;
        int pageSize = current == null ? 0 : current.getPageSize();
        return renderer.pageIndex < pageSize - 1 || renderer.chapterIndex < renderer.book.realSize - 1;
    }

    public boolean hasPrevPage() {
        TxtChapter previous = renderer.getPrevSlot().chapter;
        // Crossing back into the previous chapter needs that chapter laid out with pages already;
        // otherwise turnBack opens it instead.
        return renderer.pageIndex > 0 || (renderer.chapterIndex > 0 && previous != null && previous.getPageSize() > 0);
    }

    /**
     * Forward: the shown page turns away and the next one shows.
     */
    public void turnForward() {
        if (!canTurn() || !hasNextPage()) {
            return;
        }
        // onNextPage fires before the renderer moves and onPageTurned after it.
        if (touchListener != null) {
            touchListener.onNextPage();
        }
        if (pageMode == DolphinAnimaBase.Mode.SCROLL) {
            scrollContent(viewportHeight());
        } else {
            // After the rotation, prevBitmap holds the page that was shown, curBitmap the page
            // that was next, and nextBitmap the old previous bitmap. onDraw then slides prevBitmap
            // away over curBitmap.
            Bitmap old = prevBitmap;
            prevBitmap = curBitmap;
            curBitmap = nextBitmap;
            nextBitmap = old;
            renderer.turnPage(DolphinAnimaBase.Direction.NEXT);
            startTurn(DolphinAnimaBase.Direction.NEXT);
        }
        if (touchListener != null) {
            touchListener.onPageTurned();
        }
    }

    /**
     * Back: the previous page comes back. When the previous chapter is not laid out yet, its
     * start is opened, which loads it.
     */
    public void turnBack() {
        if (!canTurn()) {
            return;
        }
        if (!hasPrevPage()) {
            // At the first page of a chapter whose predecessor has no pages yet, prevChapter opens
            // it. Nothing is animated and onPrevPage is not sent.
            if (renderer.chapterIndex > 0 && renderer.pageIndex <= 0) {
                renderer.prevChapter();
                if (touchListener != null) {
                    touchListener.onPageTurned();
                }
            }
            return;
        }
        if (touchListener != null) {
            touchListener.onPrevPage();
        }
        if (pageMode == DolphinAnimaBase.Mode.SCROLL) {
            scrollContent(-viewportHeight());
        } else {
            // Mirror of the forward rotation: nextBitmap takes the shown page and curBitmap the
            // previous one, which onDraw slides in from the left.
            Bitmap old = nextBitmap;
            nextBitmap = curBitmap;
            curBitmap = prevBitmap;
            prevBitmap = old;
            renderer.turnPage(DolphinAnimaBase.Direction.PRE);
            startTurn(DolphinAnimaBase.Direction.PRE);
        }
        if (touchListener != null) {
            touchListener.onPageTurned();
        }
    }

    public void startTurn(DolphinAnimaBase.Direction direction) {
        // A running animation is cancelled first, so only one animator drives turnProgress.
        if (turnAnimator != null) {
            turnAnimator.cancel();
        }
        turnProgress = 1f;
        // In NONE mode progress stays at 1, so the new page appears at once. In the other modes it
        // runs from 0 to 1 over 300 ms and invalidates on each frame.
        if (pageMode != DolphinAnimaBase.Mode.NONE) {
            turnDirection = direction;
            turnProgress = 0f;
            turnAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            turnAnimator.addUpdateListener(animation -> {
                turnProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            turnAnimator.start();
        }
        invalidate();
    }

    public int viewportTop() {
        // topMargin alone when the bar is shown; otherwise the status bar height is added.
        // Example: bar hidden, status bar 24 and topMargin 10 give 34.
        return renderer.config.showBar ? topMargin : getStatusBarHeight() + topMargin;
    }

    public int viewportHeight() {
        // Example: height 1920, footer 60 and top 34 give a viewport of 1826.
        return getHeight() - footerHeight - viewportTop();
    }

    /**
     * Height of the current page in SCROLL mode; a page without text takes the whole viewport.
     */
    public float scrollPageHeight() {
        float height = renderer.getPageHeight(renderer.getCurrentSlot().chapter, renderer.pageIndex);
        return height > 0 ? height : viewportHeight();
    }

    /**
     * Moves the stacked pages by dy pixels, crossing into the neighbouring pages as needed; a
     * crossing is published as a page change.
     */
    public void scrollContent(float dy) {
        renderer.scrollY += dy;
        boolean shifted = false;
        // Going back, the page shifts first and then the new current page's height is added.
        // Example: scrollY -100 on an 800-tall previous page becomes 700.
        while (renderer.scrollY < 0 && hasPrevPage()) {
            renderer.shiftPageByDirection(-1);
            renderer.scrollY += scrollPageHeight();
            shifted = true;
        }
        // Going forward, the current height is subtracted before the shift. Example: scrollY 850
        // with an 800-tall page becomes 50 on the next page.
        while (renderer.scrollY >= scrollPageHeight() && hasNextPage()) {
            renderer.scrollY -= scrollPageHeight();
            renderer.shiftPageByDirection(1);
            shifted = true;
        }
        // With a next page, scrollY may reach the page height. On the last page it stops when the
        // page bottom meets the viewport bottom. Example: a 2000-tall last page in an 1826
        // viewport gives a limit of 174, and a page shorter than the viewport gives 0.
        float max = hasNextPage() ? scrollPageHeight() : Math.max(0, scrollPageHeight() - viewportHeight());
        renderer.scrollY = Math.max(0, Math.min(renderer.scrollY, max));
        if (shifted) {
            // Called once, however many pages were crossed.
            renderer.turnPage(DolphinAnimaBase.Direction.NONE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || !prepared) {
            return;
        }
        if (pageMode == DolphinAnimaBase.Mode.SCROLL) {
            drawScroll(canvas);
            return;
        }
        if (turnProgress >= 1f) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            return;
        }
        float width = getWidth();
        // the leaving page moves out to the left, or the coming page moves in from the left
        boolean forward = turnDirection == DolphinAnimaBase.Direction.NEXT;
        // Forward: prevBitmap, the page that left, moves out over curBitmap. Back: curBitmap, the
        // page coming back, moves in over nextBitmap. Example: width 1080 at progress 0.5 gives x
        // = -540 in both cases.
        Bitmap under = forward ? curBitmap : nextBitmap;
        Bitmap moving = forward ? prevBitmap : curBitmap;
        float x = forward ? -width * turnProgress : -width * (1f - turnProgress);
        // In SLIDE mode the under page sits right next to the moving page at x + width; in COVER
        // mode it stays still at 0.
        canvas.drawBitmap(under, pageMode == DolphinAnimaBase.Mode.SLIDE ? x + width : 0, 0, null);
        canvas.drawBitmap(moving, x, 0, null);
    }

    public void drawScroll(Canvas canvas) {
        TxtChapter current = renderer.getCurrentSlot().chapter;
        int page = renderer.pageIndex;
        String key = keyOf(current, page);
        // The minute bucket, from currentTimeMillis() / 60000, redraws the background at most once
        // a minute unless the page or the battery level changes.
        String back = key + "/" + renderer.batteryLevel + "/" + System.currentTimeMillis() / 60000;
        if (!back.equals(backKey)) {
            // With no current chapter, a new LOADING chapter without pages stands in, so getPage
            // gives null.
            TxtChapter shown = current != null ? current : new TxtChapter(renderer.chapterIndex);
            renderer.drawBackground(backBitmap, shown, shown.getPage(page));
            backKey = back;
        }
        canvas.drawBitmap(backBitmap, 0, 0, null);
        int top = viewportTop();
        int bottom = getHeight() - footerHeight;
        // The next bitmap shows the following page of this chapter or, on the last page, page 0 of
        // the next slot's chapter under a key prefixed with "next:".
        String nextKey = current != null && page + 1 < current.getPageSize()
                ? keyOf(current, page + 1) : "next:" + keyOf(renderer.getNextSlot().chapter, 0);
        canvas.save();
        // The clip keeps the stacked pages between the top margin and the footer.
        canvas.clipRect(0, top, getWidth(), bottom);
        float y = top - renderer.scrollY;
        // At most two pages are drawn: the current page, starting scrollY above the top, then the
        // next page right below it if it still reaches into the viewport.
        for (int rel = 0; rel <= 1 && y < bottom; rel++) {
            Bitmap bitmap = rel == 0 ? curBitmap : nextBitmap;
            String wanted = rel == 0 ? key : nextKey;
            if (!wanted.equals(drawnKeys[rel])) {
                renderer.drawPage(bitmap, rel);
                drawnKeys[rel] = wanted;
            }
            canvas.drawBitmap(bitmap, 0, y, null);
            y += scrollPageHeight();
        }
        canvas.restore();
    }

    public String keyOf(TxtChapter chapter, int page) {
        // identityHashCode tells chapter objects apart, and the status makes a chapter redraw when
        // it changes, for example from LOADING to FINISH.
        return chapter == null ? "none" : System.identityHashCode(chapter) + ":" + chapter.status + ":" + page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once either axis passes touchSlop, moved stays true until the next ACTION_DOWN.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && pageMode == DolphinAnimaBase.Mode.SCROLL && canTurn()) {
                    // The result is lastY minus the current y, so dragging the finger up gives a
                    // positive dy and moves further down the text.
                    scrollContent(lastY - event.getY());
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onTap(event.getX());
                } else if (pageMode != DolphinAnimaBase.Mode.SCROLL
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    if (event.getX() < downX) {
                        turnForward();
                    } else {
                        turnBack();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void onTap(float x) {
        // Example: width 1080 gives thirds of 360, so x ≥ 720 turns forward, x ≤ 360 turns back,
        // and anything between is a center click.
        float third = getWidth() / 3f;
        if (x >= third * 2) {
            turnForward();
        } else if (x <= third) {
            turnBack();
        } else if (touchListener != null) {
            touchListener.onCenterClick();
        }
    }

    /**
     * Order of calls on a turn: onNextPage or onPrevPage before the move, onPageTurned after it. A
     * turnBack that only opens the previous chapter sends onPageTurned alone.
     */
    public interface PageEventListener {
        void onPrevPage();

        void onNextPage();

        void onPageTurned();

        void onCenterClick();
    }
}
