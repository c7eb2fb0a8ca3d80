/*
 * Drives the book-reading screen. The presenter loads a book from the launch intent and calls back
 * onBookLoaded, which builds a PageRenderer on the paper view and fills the chapter drawer. The
 * renderer then reports onPageChanged and onChapterSaved, where the activity stores progress,
 * counts page turns and decides when to show the unlock panel or an interstitial. A top bar and a
 * bottom settings panel are toggled with slide animations through showMenus and hideMenus, and an
 * auto-scroll overlay is driven by an ObjectAnimator whose end turns the page forward. Shared
 * state includes the static autoScrolling flag and reward counters that both page callbacks and
 * RewardEvent posts update.
 */
package com.valvaza.maintext.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.bookgrapha.animators.DolphinAnimaBase;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.bookgrapha.loader.ContentPage;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;
import com.valvaza.maintext.gen.MarkDao;
import com.valvaza.maintext.immersives.DolphinBarMode;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;
import com.valvaza.maintext.service.DolphinPlayService;
import com.valvaza.maintext.ui.BeginDrawer;
import com.valvaza.maintext.ui.RapidList;
import com.valvaza.maintext.ui.adapter.DolphinChapterAdapter;
import com.valvaza.maintext.ui.adapter.ItemViewAdapter;
import com.valvaza.maintext.ui.adapter.MarkAdapter;
import com.valvaza.maintext.ui.dolphalayuts.DolphinAutomic;
import com.valvaza.maintext.ui.dolphalayuts.DolphinGuide;
import com.valvaza.maintext.ui.dolphalayuts.DolphinJieSuo;
import com.valvaza.maintext.ui.dolphalayuts.DolphinMain;
import com.valvaza.maintext.ui.dolphalayuts.DolphinStyle;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.reward.TPReward;

import app.util.DolphinUtils;
import app.ad.AdManager;
import app.reader.layout.PageRenderer;
import app.reader.store.DateUtils;
import app.reader.store.MemoryCache;
import app.reader.store.ReaderSettings;
import app.reader.theme.ThemeConfig;
import app.dialog.ConfirmDialog;
import app.dialog.FinishReadDialog;
import shared.novel.reader.immersive.ImmersiveState;
import app.presenter.BookReadPresenter;
import app.contract.BookLoadView;
import app.contract.BookReadView;
import app.ui.dolphin.PageLoadCallback;
import app.ui.dolphin.HideBarAnimationListener;
import app.ui.dolphin.ReaderTapListener;
import app.ui.dolphin.ShowBarAnimationListener;
import app.ui.dolphin.ShowBarEndAnimationListener;
import app.ui.dolphin.TabTitleAdapter;
import app.dolphin.DolphinPrefs;
import shared.novel.reader.util.PopupUtils;
import app.dolphin.PrefsStore;
import app.audio.AudioPlayer;
import app.database.CollectDatabase;
import app.dolphin.event.RefreshEvent;
import app.dolphin.event.RewardEvent;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;
import app.executor.AppExecutor;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读主页面
 */
public class DolphinActivity extends ImmersiveActivity<BookLoadView> implements BookReadView,
        PageRenderer.ReaderCallback,
        DolphinMain.SettingListener, View.OnClickListener, DolphinAutomic.AutomicListener,
        DolphinStyle.StyleListener, DolphinChapterAdapter.OnChapterClickListener, MarkAdapter.MarkActionListener, DolphinJieSuo.UnlockListener {

    /**
     * Drawer pager with two pages: index 0 is the chapter list and index 1 the bookmark list, in
     * the same order as the tab titles built in initView.
     */
    public ViewPager chapterPager;
    public RapidList chapterList;
    public RapidList markList;
    /**
     * Shown only while the bookmark list has entries; refreshMarks and the clean handler keep it
     * the opposite of emptyMarkView.
     */
    public View cleanMarkView;
    public View emptyMarkView;
    /**
     * Kept as a field so the chapter list can be scrolled to the current chapter with a zero
     * offset from refreshChapterView and onChapterClick.
     */
    public LinearLayoutManager chapterLayoutManager;
    public DolphinChapterAdapter chapterAdapter;

    /**
     * Holds the marks currently listed; the clean handler deletes exactly this list from the
     * database.
     */
    public MarkAdapter markAdapter;

    /**
     * Null means no receiver is registered: onResume registers one only when this is null, and
     * unregisterTimeReceiver sets it back to null.
     */
    public TimeTickReceiver timeReceiver;

    //读书界面
    public View dolphinBg;
    /**
     * Visible while loading or after a load error so the back control stays reachable, and hidden
     * once onBookLoaded runs.
     */
    public Toolbar toolbardolphin;
    /**
     * Anchor for the more-actions popup built in click.
     */
    public View wentMoreView;

    /**
     * Background follows the current theme: a resource for image themes, a resolved colour for
     * plain colour themes.
     */
    public View dolphinBottom;
    /**
     * Top bar that showMenus slides in with topGoneAnim and hideMenus slides out with topComeAnim.
     */
    public View dolphinBarView;

    public DolphinMain dolphinSetting;

    public RelativeLayout dolphinBarSetting;

    /**
     * Content view that creates the PageRenderer in onBookLoaded and receives the reader tap
     * listener.
     */
    public ContentPage dolphinPaper;

    /**
     * Static, so its value outlives an instance; onCreate resets it to false, animateTranslation
     * sets it true and stopAutoScroll clears it.
     */
    public static boolean autoScrolling;
    /**
     * Rebuilt by each animateTranslation call; onPageChanged may set it to null, so readers check
     * for null before using it.
     */
    public ObjectAnimator autoScrollAnimator;

    /**
     * Banner container, kept hidden until the banner reports onAdLoaded.
     */
    public FrameLayout dolphonBanner;

    /**
     * topComeAnim and bottomGoneAnim are played by hideMenus, while topGoneAnim and bottomComeAnim
     * are played by showMenus.
     */
    public Animation topComeAnim;
    public Animation topGoneAnim;
    public Animation bottomComeAnim;
    public Animation bottomGoneAnim;

    /**
     * Null until onBookLoaded creates it and again after onDestroy releases it, hence the null
     * checks in most callbacks.
     */
    public PageRenderer pageView;

    public BeginDrawer chapterDrawer;
    /**
     * Auto-scroll overlay whose translationY runs from one screen height above up to 0; when it is
     * parked, it sits a screen height plus 20dp above.
     */
    public View dolphinAutomic;

    public TextView drawerBookNameText;
    public MagicIndicator chapterIndicator;

    public DolphinLoader dolphinLoader;
    public DolphinGuide dolphinGuiding;
    /**
     * Shared settings singleton; the settings panel writes to it and the callbacks here read
     * scrollSpeed, skipMode, showBar, showNavi and theme values from it.
     */
    public ReaderSettings readerConfig = ReaderSettings.getInstance();

    /**
     * Wall-clock time in ms taken in onResume, so that onPause can add the elapsed reading time.
     */
    public long resumeTime;

    /**
     * Shows the 1-based number of the current chapter, for example 1 when getCurrChar is 0.
     */
    public TextView readProgressText;
    /**
     * Overlay offset saved when auto-scroll is paused for the menu or the unlock panel, so
     * hideMenus can resume from the same point.
     */
    public float lastTranslationY;
    /**
     * Replaced by every loadBanner call and destroyed in onDestroy.
     */
    public TPBanner bannerAd;

    /**
     * Unlock panel shown when enough page turns have built up; it is hidden by resetRewardState or
     * by a type-0 RewardEvent.
     */
    public DolphinJieSuo dolphinJieSuo;

    /**
     * Read from the REWARDED_FLAG preference in onCreate, default true; when false, onChapterSaved
     * skips the unlock check and onPageChanged skips the interstitial.
     */
    public boolean rewardEnabled;

    /**
     * Reset to 0 by tryShowRewardAd, resetRewardState and onNewIntent; it is compared against
     * rewardedSize.
     */
    public int pageTurnCount;       // 自上次奖励广告以来的翻页次数
    /**
     * Counts reward attempts that were skipped or failed. Once it reaches 2, tryShowRewardAd and
     * the rewarded handler offer the free unlock instead.
     */
    public int rewardCount;
    /**
     * Together with lastPageIndex, this is the last position reported to onPageChanged; a repeat
     * report of the same chapter and page is not counted as a turn.
     */
    public int lastCharIndex;
    public int lastPageIndex;
    /**
     * Cleared by onNewIntent, so the first distinct page after a reload is not counted;
     * onPageChanged sets it true again on that page.
     */
    public boolean pageCountEnabled = true;
    public boolean collected = false;
    /**
     * Set by the first counted page turn; confirmExit asks about collecting only when this is true
     * and collected is false.
     */
    public boolean askCollect = false;
    /**
     * Page-turn threshold for the unlock panel and the interstitial. This field value applies only
     * until onCreate reads REWARDED_SIZE with a default of 35, and a value of 0 or less turns both
     * checks off.
     */
    public int rewardedSize = 30;
    /**
     * Chapter from the previous onChapterSaved, so a chapter that is saved again does not raise
     * the unlock panel a second time.
     */
    public int lastChapterIndex;

    @Override
    public void initData() {
        // Listeners are attached once here. Both exit animations share the hide listener, and the
        // two entry animations each get a show-side listener.
        topGoneAnim = AnimationUtils.loadAnimation(this, R.anim.dolphin_top_gone);
        topGoneAnim.setAnimationListener(new ShowBarEndAnimationListener(this));

        topComeAnim = AnimationUtils.loadAnimation(this, R.anim.dolphin_top_come);
        topComeAnim.setAnimationListener(new HideBarAnimationListener(this));

        bottomComeAnim = AnimationUtils.loadAnimation(this, R.anim.dolphin_bottom_come);
        bottomComeAnim.setAnimationListener(new ShowBarAnimationListener(this));

        bottomGoneAnim = AnimationUtils.loadAnimation(this, R.anim.dolphin_bottom_gone);
        bottomGoneAnim.setAnimationListener(new HideBarAnimationListener(this));

    }

    @Override
    public void applyStatusBarStyle() {
        super.applyStatusBarStyle();
        // Automatic navigation-bar immersion follows showNavi, and the settings panel is padded by
        // the navigation bar height only when the device has a navigation bar.
        if (readerConfig.showNavi) {
            statusBarHelper.params.autoNavigation = true; //假如开启设置自动沉浸式导航栏
            if (new ImmersiveState(DolphinActivity.this).hasNavigationBar) {
                ImmersiveState state = new ImmersiveState(DolphinActivity.this);
                dolphinSetting.applyNavigationBar(state.navigationBarHeight);
            }
        } else {
            statusBarHelper.params.autoNavigation = false; //假如关闭设置自动沉浸式导航栏
        }
        // With the settings panel open, both bars are forced visible, and applyBarStyle(false)
        // sets a dark status font without recolouring, because the panel forces style 0.
        if (dolphinSetting.getVisibility() == View.VISIBLE) {//假如底部设置显示
            if (!DolphinPrefs.isDolphinNightMode()) {
                statusBarHelper.setNavigationBarDarkIcon(true, 0.2f);
            } else {
                statusBarHelper.setNavigationBarDarkIcon(false, 0.0f);
            }
            statusBarHelper.setBarMode(DolphinBarMode.VISIBLE_ALL);// 直接显示
            applyBarStyle(false); //应用 底部设置栏样式
        } else {
            if (readerConfig.heightBarEnabled) { //假如开启高亮状态栏
                statusBarHelper.setNavigationBarDarkIcon(true, 0.2f);
            } else {
                statusBarHelper.setNavigationBarDarkIcon(false, 0.0f);
            }

            // The four cases: both flags true hides both bars; only showBar hides the status bar;
            // only showNavi uses INVISIBLE_NAVI_AND_STATUS; neither leaves everything visible. The
            // last two cases that keep a status bar shown restyle it with light text.
            if (readerConfig.showBar && readerConfig.showNavi) {// 状态栏和导航栏 都不显示
                statusBarHelper.setBarMode(DolphinBarMode.INVISIBLE_ALL);
            } else if (readerConfig.showBar) {
                statusBarHelper.setBarMode(DolphinBarMode.INVISIBLE_STATUS_BAR);
                applyBarStyle(true); //设置状态栏文本样式
            } else if (readerConfig.showNavi) {
                statusBarHelper.setBarMode(DolphinBarMode.INVISIBLE_NAVI_AND_STATUS);
            } else {
                statusBarHelper.setBarMode(DolphinBarMode.VISIBLE_ALL);
                applyBarStyle(true);
            }

        }
        statusBarHelper.apply();//应用所有状态栏和导航栏设置
    }

    /**
     * Moves the chapter list to getCurrChar, highlights it, reloads this book's marks and then
     * opens the drawer. The chapter part is skipped when no book is loaded; refreshMarks returns
     * by itself for a null book.
     */
    public void refreshChapterView() {
        if (((BookReadPresenter) presenter).book != null) {
            if (null != chapterAdapter) {
                int index = ((BookReadPresenter) presenter).book.getCurrChar();
                chapterAdapter.setCurrentIndex(index);
                chapterLayoutManager.scrollToPositionWithOffset(index, 0);
                chapterAdapter.notifyDataSetChanged();
            }
        }
        refreshMarks(((BookReadPresenter) presenter).book);
        chapterDrawer.open();
    }

    @Override
    public void initView() {
        // The drawer slides in from the left with a 300dp menu and starts closed. The title, pager
        // and indicator are found through it after setMenuView has attached the inflated layout.
        BeginDrawer drawer = new BeginDrawer(this);
        drawer.position = BeginDrawer.Position.LEFT;
        chapterDrawer = drawer;
        View menuView = LayoutInflater.from(this).inflate(R.layout.item_drawer_chapters, null);
        chapterDrawer.setMenuView(this, menuView);
        chapterDrawer.setMenuWidth(DolphinUtils.dipToPx(300));
        chapterDrawer.close();
        readProgressText = chapterDrawer.findViewById(R.id.tvDolphinTitle);
        chapterPager = chapterDrawer.findViewById(R.id.pagerChars);
        chapterIndicator = chapterDrawer.findViewById(R.id.indicatorChapters);
        drawerBookNameText = chapterDrawer.findViewById(R.id.tvPlayerChapterTitle);
        List<String> tabTitles = new ArrayList<>();
        List<View> drawerPages = new ArrayList<>();
        // Tab titles are added in the same order as drawerPages below: chapters first, then
        // bookmarks.
        tabTitles.add(getString(R.string.declare_2));
        tabTitles.add(getString(R.string.shuqian_item));
        final View chapterPage = LayoutInflater.from(this).inflate(R.layout.page_chapters, null);
        chapterList = chapterPage.findViewById(R.id.rapidChapterList);
        chapterLayoutManager = new LinearLayoutManager(this);
        chapterList.setLayoutManager(chapterLayoutManager);
        // This activity is passed as the click listener, so selecting a chapter arrives in
        // onChapterClick.
        chapterAdapter = new DolphinChapterAdapter(this, this);
        chapterList.setAdapter(chapterAdapter);

        drawerPages.add(chapterPage);

        final View markPage = LayoutInflater.from(this).inflate(R.layout.page_shuqian, null);
        markList = markPage.findViewById(R.id.recyclerShuqian);
        markAdapter = new MarkAdapter(this);
        markList.setLayoutManager(new LinearLayoutManager(this));
        markList.setAdapter(markAdapter);

        emptyMarkView = markPage.findViewById(R.id.emptyShuQian);
        cleanMarkView = markPage.findViewById(R.id.cleanShuqian);

        // Removes the marks listed, those of this book.
        cleanMarkView.setOnClickListener(v -> {
            // The rows are deleted in one transaction before the adapter is cleared, so the list
            // and the stored marks agree afterwards.
            CollectDatabase.getSession().markDao.deleteInTx(markAdapter.marks);
            markAdapter.clearMarks();
            emptyMarkView.setVisibility(View.VISIBLE);
            cleanMarkView.setVisibility(View.GONE);
        });
        drawerPages.add(markPage);

        ItemViewAdapter pagerAdapter = new ItemViewAdapter(drawerPages, tabTitles);
        chapterPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both drawer pages alive while switching tabs. The
        // titles in tabTitles must stay in the same order as drawerPages.
        chapterPager.setOffscreenPageLimit(tabTitles.size());
        chapterIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new TabTitleAdapter(this, tabTitles));
        chapterIndicator.setNavigator(commonNavigator);
        DolphinUtils.bindViewPager(chapterIndicator, chapterPager);
        // Retry clicks from the loader arrive in onClick, which repeats the handleIntent call
        // below.
        dolphinLoader.setRetryListener(this);

        // On Android 9 and later, in portrait and only when isLhEnabled is true, the window may
        // draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.readerConfig.isLhEnabled()
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                this.getWindow().setAttributes(lp);
            }

        toolbardolphin.setVisibility(View.VISIBLE);
        // The loading view is shown before handleIntent, so a synchronous onBookLoaded or
        // showLoadError can replace it.
        dolphinLoader.showLoading();
        ((BookReadPresenter) presenter).handleIntent(getIntent());
        // This activity serves as all four listeners of the settings panel before its settings are
        // initialised.
        dolphinSetting.setDolphinListener(this, this, DolphinActivity.this, DolphinActivity.this);
        dolphinSetting.initSettings();//配置设置初始化
        // Builds the saved theme from imageIndex. Image themes set the bottom bar as a resource,
        // while colour themes also tint the unlock panel with the font colour;
        // onBackgroundSelected repeats the same branch.
        ThemeConfig currentStyle = readerConfig.buildStyle(readerConfig.imageIndex, this);
        dolphinPaper.setBackground(readerConfig.getBackgroundDrawable(this, currentStyle.hasImage, currentStyle.colorRes));
        if (currentStyle.hasImage) {
            dolphinBottom.setBackgroundResource(currentStyle.colorRes);
        } else {
            dolphinJieSuo.applyTheme(currentStyle.colorRes, readerConfig.fontColor);
            dolphinBottom.setBackgroundColor(getResources().getColor(currentStyle.colorRes));
        }
        dolphinJieSuo.setUnlockListener(this);
    }

    /**
     * Finishes at once when the book is already collected, or when no page turn has been counted
     * since launch or the last new intent. Otherwise a dialog offers to keep the book: confirming
     * finishes only after markAsRead calls back, and cancelling finishes immediately.
     */
    public final void confirmExit() {
        if (collected || !askCollect) {
            finish();
        } else {
            DolphinBook book = ((BookReadPresenter) presenter).book;
            FinishReadDialog dialog = new FinishReadDialog(this);
            dialog.finishNameText.setText(DolphinUtils.toLocaleText(book.bookName));
            FinishReadDialog.ReadFinishListener listener = new FinishReadDialog.ReadFinishListener() {
                @Override
                public void onConfirm() {
                    ((BookReadPresenter) presenter).markAsRead(() -> finish());
                }

                @Override
                public void onCanceled() {
                    finish();
                }
            };
            dialog.cancelText.setOnClickListener(v -> dialog.onCancelClick(listener, v));
            dialog.confirmText.setOnClickListener(v -> dialog.onConfirmClick(listener, v));
            dialog.show();
        }
    }

    /**
     * Runs only when the CAN_SHOW_BANNER preference (default true) allows it and the container
     * exists. Each call builds a new banner, replaces the container's children and keeps the
     * container hidden until a load succeeds.
     */
    public final void loadBanner() {
        if (PrefsStore.getInstance().prefs.getBoolean("CAN_SHOW_BANNER", true) && dolphonBanner != null) {
            String bannerPid = getString(R.string.dolphin_ad_banner);
            // create a banner ad
            bannerAd = new TPBanner(this);
            dolphonBanner.removeAllViews();
            dolphonBanner.addView(bannerAd);
            dolphonBanner.setVisibility(View.GONE);
            // add bannerAd listener
            bannerAd.setAdListener(new BannerAdListener() {
                @Override
                public void onAdLoaded(TPAdInfo tpAdInfo) {
                    super.onAdLoaded(tpAdInfo);
                    bannerAd.setVisibility(View.VISIBLE);
                    dolphonBanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    super.onAdImpression(tpAdInfo);
                }

                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    super.onAdClicked(tpAdInfo);
                    // After a click, the show time is recorded and the current banner destroyed. A
                    // new loadBanner is posted to the main handler so a fresh banner takes its
                    // place.
                    AdManager.getInstance().recordShowTime();
                    if (bannerAd != null) {
                        bannerAd.onDestroy();
                    }
                    AppExecutor.mainHandler.post(() -> loadBanner());
                }

                @Override
                public void onAdLoadFailed(TPAdError tpAdError) {
                    super.onAdLoadFailed(tpAdError);
                }
            });
            // The placement id comes from a string resource.
            bannerAd.loadAd(bannerPid);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry repeats the startup path from initView: show the toolbar and the loader, then let
        // the presenter read the original intent again.
        if (v.getId() == R.id.tvRetry) { // 重试
            toolbardolphin.setVisibility(View.VISIBLE);
            dolphinLoader.showLoading();
            ((BookReadPresenter) presenter).handleIntent(getIntent());
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivBackRoot:
                confirmExit();
                break;
            case R.id.viewCollectBook:
                // Collecting happens only once. The toast, menu hide and view refresh are posted
                // to the main handler, so they run on the main thread whatever thread markAsRead
                // calls back on.
                if (!collected) {
                    ((BookReadPresenter) presenter).markAsRead(() -> {
                        Runnable runnable = () -> {
                            DolphinUtils.showToastRes(R.string.collect_toast_now);
                            collected = true;
                            hideMenus();
                            updateCollectView();
                        };
                        AppExecutor.mainHandler.postDelayed(runnable, 0L);
                        setCollected(true);
                    });
                }
                break;
            case R.id.viewDownBook: {
                hideMenus();
                // Index of the final chapter, for example 119 for a book with 120 chapters, handed
                // to the PageLoadCallback set on the dialog.
                int lastChapter = ((BookReadPresenter) presenter).getChapterCount() - 1;
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setFinishName(R.string.cache_the_char);
                confirmDialog.promptView.setText(R.string.will_cache_all_to);
                confirmDialog.setCallback(new PageLoadCallback(this, lastChapter));
                confirmDialog.show();
                break;
            }
            case R.id.wentMoreView: {
                View anchor = this.wentMoreView;
                View popupView = LayoutInflater.from(this).inflate(R.layout.popup_dolphin_more, null);
                PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // The popup is placed with top-end gravity at the offsets computed from the anchor
                // and the inflated content.
                int[] location = PopupUtils.calculatePopupPosition(anchor, popupView);
                window.setTouchable(true);
                // The interceptor returns false, so every touch goes on to the popup's own views.
                window.setTouchInterceptor((v, event) -> false);
                window.showAtLocation(anchor, Gravity.TOP | Gravity.END, location[0], location[1]);
                popupView.findViewById(R.id.tvPaperIntro).setOnClickListener(v -> {
                    DolphinBook book = ((BookReadPresenter) presenter).book;
                    if (book != null) {
                        DolphinBewriteActivity.openBook(this, book._id);
                    }
                    window.dismiss();
                });
                popupView.findViewById(R.id.tvPaperMark).setOnClickListener(v -> {
                    DolphinBook book = ((BookReadPresenter) presenter).book;
                    if (book != null) {
                        // The book id goes into BookName, the same column refreshMarks filters on,
                        // so the new mark appears in this book's list.
                        Mark mark = new Mark();
                        mark.setBookName(book._id);
                        mark.setChapterIndex(book.getCurrChar());
                        mark.setPageIndex(book.getCurrPage());
                        mark.setChapterName(book.getCurrChaName());
                        mark.setBookContent(pageView.getCurrentPageText());
                        ((BookReadPresenter) presenter).saveMark(mark);
                        DolphinUtils.showToastRes(R.string.add_mark_success);
                    }
                    window.dismiss();
                });
                popupView.findViewById(R.id.tvPaperContact).setOnClickListener(v -> {
                    sendFeedbackEmail(this);
                    window.dismiss();
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNextChapter() {
        // Guarded on a loaded book; the chapter title is refreshed after the renderer has moved,
        // so it shows the new chapter.
        if (((BookReadPresenter) presenter).book != null) {
            pageView.nextChapter();
            dolphinSetting.setChapterName(((BookReadPresenter) presenter).book.getCurrChaName());
        }
    }

    @Override
    public void onPreviousChapter() {
        if (((BookReadPresenter) presenter).book != null) {
            pageView.prevChapter();
            dolphinSetting.setChapterName(((BookReadPresenter) presenter).book.getCurrChaName());
        }
    }

    @Override
    public void onAutoSwitch() {
        // The 1.0f marker makes animateTranslation start a full screen height above.
        hideMenus();
        animateTranslation(1.0f, readerConfig.scrollSpeed);
    }

    @Override
    public void stopAutoScroll() {
        autoScrolling = false;
        autoScrollAnimator.cancel();
        int screenHeight = DolphinUtils.getScreenHeight(getWindowManager());
        // Parks the overlay out of view, one screen height plus 20dp above; for example, with a
        // 1920 px screen and 20dp equal to 60 px, it goes to -1980.
        dolphinAutomic.setTranslationY(-screenHeight - DolphinUtils.dipToPx(20));
        hideMenus();
    }

    @Override
    public void onPageModeChanged() {
        if (pageView != null) {
            // Re-reads skipMode and lays out the same chapter and page again, so a mode change
            // keeps the reading position.
            DolphinAnimaBase.Mode pageMode = DolphinAnimaBase.Mode.getPageMode(readerConfig.skipMode);
            pageView.pageMode = pageMode;
            pageView.contentView.setPageMode(pageView.pageMode, pageView.topMargin, pageView.footerHeight);
            pageView.setChapterAndPage(pageView.chapterIndex, pageView.pageIndex);
        }
    }

    @Override
    public void onTextStyleChanged() {
        if (pageView != null) {
            // Dimensions are measured before the paints are rebuilt, then the same chapter and
            // page are re-paginated under the new text style.
            pageView.measureDimensions();
            pageView.initPaints();
            pageView.setChapterAndPage(pageView.chapterIndex, pageView.pageIndex);
        }
    }

    @Override
    public void onBackgroundSelected(int imageIndex, ThemeConfig currentStyle) {
        // The bars are restyled after the background changes, because style 3 in applyBarStyle
        // colours the status bar with the reader background.
        readerConfig.applyBackground();
        if (currentStyle.hasImage) {
            dolphinBottom.setBackgroundResource(currentStyle.colorRes);
        } else {
            dolphinJieSuo.applyTheme(currentStyle.colorRes, readerConfig.fontColor);
            dolphinBottom.setBackgroundColor(getResources().getColor(currentStyle.colorRes));
        }
        dolphinPaper.setBackground(readerConfig.getBackgroundDrawable(this, currentStyle.hasImage, currentStyle.colorRes));
        applyStatusBarStyle();
        if (pageView != null) {
            pageView.reinitialize();
        }
    }

    @Override
    public void setAutoScrollSpeed(int speed) {
        // The speed is used directly as the animation duration in ms, so a larger value scrolls
        // more slowly; it affects the current run only.
        autoScrollAnimator.setDuration(speed);
    }

    @Override
    public void onBookLoaded(DolphinBook book, List<ChapterInfo> result) {
        // The renderer is built from the presenter's book rather than the book argument, and the
        // battery level is seeded before the first draw.
        pageView = dolphinPaper.createLoader(this, ((BookReadPresenter) presenter).book, this);
        pageView.setBatteryLevel(DolphinUtils.getBatteryLevel(this));
        dolphinPaper.setTouchListener(new ReaderTapListener(this));
        pageView.onContentLoaded();
        chapterAdapter.setData(book, result);
        // The guide shows only on the first load: START_GUIDE is committed as false right after it
        // is shown.
        if (PrefsStore.getInstance().prefs.getBoolean("START_GUIDE", true)) {
            dolphinGuiding.setDolphinGuideListener(() -> dolphinGuiding.setVisibility(View.GONE));
            dolphinGuiding.setVisibility(View.VISIBLE);
            PrefsStore prefsStore = PrefsStore.getInstance();
            prefsStore.editor.putBoolean("START_GUIDE", false);
            prefsStore.editor.commit();
        }
        dolphinLoader.hideLoading();
        toolbardolphin.setVisibility(View.GONE);
        dolphinSetting.setChapterName(((BookReadPresenter) presenter).book.getCurrChaName());
        drawerBookNameText.setText(DolphinUtils.toLocaleText(book.bookName));
        // The progress text is 1-based, so chapter index 4 is shown as 5.
        readProgressText.setText(String.format(getString(R.string.now_has_read), book.getCurrChar() + 1));
    }

    @Override
    public void setChapterList(List<ChapterInfo> chapterList) {
        ((BookReadPresenter) presenter).chapters = chapterList;
        // Chapters are stored on a background thread while the in-memory list is used at once;
        // realSize then follows the list length.
        AsyncTask.execute(() -> BookReadPresenter.saveChapters(chapterList));
        ((BookReadPresenter) presenter).book.setRealSize(chapterList.size());
        // The name is taken only when getCurrChar is a valid index into the list.
        if (((BookReadPresenter) presenter).book.getCurrChar() < chapterList.size()) {
            ((BookReadPresenter) presenter).book.setCurrChaName(
                    chapterList.get(((BookReadPresenter) presenter).book.getCurrChar()).getDurChapterName());
        }
        ((BookReadPresenter) presenter).notifyBookChanged();
    }

    @Override
    public void tryShowRewardAd() {
        // Every call restarts the page-turn count. When an ad is ready, it is shown and the
        // rewarded flag is cleared first.
        pageTurnCount = 0;
        boolean shown = false;
        // 尝试显示激励视频
        AdManager adManager = AdManager.getInstance();
        if (adManager.isRewardReady()){
            adManager.rewarded = false;
            adManager.rewardAd.entryAdScenario(AdManager.rewardId);
            adManager.rewardAd.showAd(this, AdManager.rewardId);
            shown = true;
        }
        // Example from a count of 0 with no ready ad: the first call raises it to 1, the second to
        // 2, and the third sees 2, resets it and offers the free unlock.
        if (rewardCount > 1){
            rewardCount = 0;
            dolphinJieSuo.showFreeUnlock();
        } else if (!shown){
              rewardCount++;
              DolphinUtils.showToastRes(R.string.dolphin_reward_skip_ing);
              AdManager.getInstance().loadReward(this);
        }
    }

    @Override
    public void onChapterChanged(int chapterCount) {
        // The seek bar spans chapter indices 0 to count - 1, floored at 0 for an empty book; it is
        // disabled while the chapter is loading or has failed.
        dolphinSetting.getProgressSB().setMax(Math.max(0, chapterCount - 1));
        dolphinSetting.getProgressSB().setProgress(((BookReadPresenter) presenter).book.getCurrChar());
        if (pageView.getChapterStatus() == TxtChapter.Status.LOADING || pageView.getChapterStatus() == TxtChapter.Status.ERROR) {
            dolphinSetting.getProgressSB().setEnabled(false);
        } else {
            dolphinSetting.getProgressSB().setEnabled(true);
        }
    }

    @Override
    public void onMarkClick(Mark mark) {
        ((BookReadPresenter) presenter).deleteMark(mark);
        refreshMarks(((BookReadPresenter) presenter).book);
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public List<ChapterInfo> getChapterList() {
        return ((BookReadPresenter) presenter).chapters;
    }

    @Override
    public void onProgressChanged(int chapterIndex) {
        if (pageView != null) {
            // A progress jump always lands on page 0. The title comes from the chapter list when
            // the index is in range, and otherwise falls back to the book's current chapter name.
            turnToPage(chapterIndex, 0);
            List<ChapterInfo> chapterList = ((BookReadPresenter) presenter).chapters;
            String title = ((BookReadPresenter) presenter).book.getCurrChaName();
            if (chapterList != null && chapterIndex < chapterList.size()) {
                title = chapterList.get(chapterIndex).getDurChapterName();
            }
            dolphinSetting.setChapterName(title);
        }
    }

    @Override
    public void onChapterSaved(int chapterIndex) {
        // Indexes outside the chapter list return early, before any button state or name changes.
        if (((BookReadPresenter) presenter).chapters.isEmpty()) {
            return;
        }
        if (chapterIndex >= ((BookReadPresenter) presenter).chapters.size()) {
            return;
        }
        DolphinBook book = ((BookReadPresenter) presenter).book;
        if (book == null) return;
        int realSize = book.realSize;
        // For a book with realSize 10, index 0 disables only previous, index 9 disables only next
        // and index 4 enables both. A one-chapter book disables both, because that case is checked
        // first.
        if (realSize == 1) {
            dolphinSetting.setPrevEnabled(false);
            dolphinSetting.setNextEnabled(false);
        } else if (chapterIndex == 0) { //当加载的章节为第一章
            dolphinSetting.setPrevEnabled(false);
            dolphinSetting.setNextEnabled(true);
        } else if (chapterIndex == realSize - 1) {//当加载的章节为最后一章
            dolphinSetting.setPrevEnabled(true);
            dolphinSetting.setNextEnabled(false);
        } else {
            dolphinSetting.setPrevEnabled(true);
            dolphinSetting.setNextEnabled(true);
        }
        pageView.getCurrentPageText();
        if (rewardEnabled) {
            TPReward rewardAd = AdManager.getInstance().rewardAd;
            boolean rewardready = rewardAd != null && rewardAd.isReady();
            // When no reward ad is ready, or this chapter was already handled, only the position
            // and chapter name are recorded and the unlock check is skipped.
            if (!rewardready || lastChapterIndex == chapterIndex) {
                lastChapterIndex = chapterIndex;
                book.setCurrChaName(((BookReadPresenter) presenter).chapters.get(chapterIndex).getDurChapterName());
                return;
            }
            // The unlock panel needs at least rewardedSize counted turns and no speech text in
            // playback. For example, with rewardedSize 35 it appears on the first new chapter
            // after 35 turns.
            if (rewardedSize > 0 && !SpeechPlayer.hasText) {
                if (pageCountEnabled && pageTurnCount >= rewardedSize) {
                    // On the main thread, the panel is shown, and a running auto-scroll is paused
                    // with its listeners removed and its offset saved, so hideMenus can resume it
                    // later.
                    Runnable runnable = () -> {
                        rewardCount = 0;
                        dolphinJieSuo.refresh();
                        dolphinJieSuo.setVisibility(View.VISIBLE);
                        if (DolphinActivity.autoScrolling) {
                            if (autoScrollAnimator != null) {
                                autoScrollAnimator.removeAllListeners();
                                autoScrollAnimator.pause();
                                lastTranslationY = DolphinActivity.this.dolphinAutomic.getTranslationY();
                            }
                        }
                    };
                    AppExecutor.mainHandler.post(runnable);
                }
            }
        }
        lastChapterIndex = chapterIndex;
        book.setCurrChaName(((BookReadPresenter) presenter).chapters.get(chapterIndex).getDurChapterName());
    }

    @Override
    public void onPageChanged(int chapterIndex, int pageIndex, boolean skip, List<String> pageLines, int charCount) {
        // A repeat report of the same chapter and page is not treated as a turn, so it neither
        // counts nor restarts auto-scroll.
        boolean samePage = chapterIndex == lastCharIndex && pageIndex == lastPageIndex;
        if (pageCountEnabled) {
            if (!samePage) {
                pageTurnCount++;
                askCollect = true;
            }
        }
        if (!samePage) {
            if (autoScrolling) {
                int screenHeight = DolphinUtils.getScreenHeight(getWindowManager());
                dolphinAutomic.setTranslationY(-screenHeight - DolphinUtils.dipToPx(20));
                // When the settings panel is showing, showMenus has already paused the animator,
                // so no new run is started here.
                if (autoScrollAnimator != null && !dolphinSetting.isSettingShowing()) {
                    // Listeners are removed first so that cancelling does not turn the page again.
                    autoScrollAnimator.removeAllListeners();
                    autoScrollAnimator.cancel();
                    autoScrollAnimator = null;
                    animateTranslation(1.0f, readerConfig.scrollSpeed);
                }
            }
            pageCountEnabled = true;
        }
        // With charCount 20, this holds at page index 17, the third page from the end.
        boolean isLastThreePage = pageIndex == charCount - 3;
        if (rewardedSize > 0 && !SpeechPlayer.hasText) {
            // The interstitial fires two turns before the unlock threshold; for example, with
            // rewardedSize 35, it needs at least 33 turns on that page. A reward ad is then
            // preloaded.
            if (pageCountEnabled && pageTurnCount >= rewardedSize - 2 && isLastThreePage && rewardEnabled) {
                Runnable runnable = () -> {
                    AdManager.getInstance().showClassInterstitial(DolphinActivity.this, dolphinJieSuo.getJiesuoNative());
                };
                AppExecutor.mainHandler.post(runnable);
                if (rewardEnabled) {
                    AdManager.getInstance().loadReward(DolphinActivity.this);
                }
            }
        }
        lastCharIndex = chapterIndex;
        lastPageIndex = pageIndex;
        ((BookReadPresenter) presenter).book.setCurrChar(chapterIndex);
        ((BookReadPresenter) presenter).book.setCurrPage(pageIndex);
        // Posted to the seek bar's queue, so the progress is set after any pending layout of the
        // bar.
        dolphinSetting.getProgressSB().post(() -> dolphinSetting.getProgressSB().setProgress(chapterIndex));
        DolphinBook book = ((BookReadPresenter) presenter).book;
        if (book != null) {
            int currentChapter = book.currChar;
            // Progress is persisted only for books that DolphinUtils.containsBook recognises,
            // which are also marked as read there.
            if (DolphinUtils.containsBook(book._id)) {
                DolphinUtils.saveReadProgress(book._id, currentChapter);
                book.readed = true;
                DolphinUtils.saveBook(book);
            }
            dolphinSetting.setChapterName(book.getCurrChaName());
        }
        ((BookReadPresenter) presenter).notifyBookChanged();
    }

    /**
     * Loads this book's marks, sorted by chapter index, and switches between the empty view and
     * the clean button to match.
     */
    public final void refreshMarks(DolphinBook book) {
        if (book == null) return;
        List<Mark> marks = CollectDatabase.getSession().markDao.queryBuilder()
                .where(MarkDao.Properties.BookName.eq(book._id))
                .orderAsc(MarkDao.Properties.ChapterIndex).build().list();
        if (marks.isEmpty()) {
            emptyMarkView.setVisibility(View.VISIBLE);
            cleanMarkView.setVisibility(View.GONE);
        } else {
            cleanMarkView.setVisibility(View.VISIBLE);
            emptyMarkView.setVisibility(View.GONE);
            markAdapter.setMarks(marks);
        }
    }

    @Override
    public void showPlayDialog() {
        // The play dialog needs a loaded book; without one, the call does nothing.
        DolphinBook book = ((BookReadPresenter) presenter).book;
        if (book != null) {
            PlayDialogController.getInstance().showDialog(book, this);
        }
    }

    @Override
    public void onDialogDismiss(boolean modified) {
        // When the dialog closes, the menus are hidden, the bars restored and the night overlay
        // re-applied.
        hideMenus();
        refreshStatusBar();
        DolphinApplication.instance.updateNightOverlay(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // autoScrolling is static, so it is reset here, before super.onCreate, in case an earlier
        // instance left it set.
        EventBus.getDefault().register(this);
        readerConfig.applyBackground();
        autoScrolling = false;
        super.onCreate(savedInstanceState);

        // Today's reading time is zeroed when the stored day is not today, before onPause adds to
        // it.
        if (!DolphinPrefs.isToday()) {
            DolphinPrefs.setDayTime(0);
            DolphinPrefs.setCurrentDay(DateUtils.getToday());
        }
        AudioPlayer.getInstance().pause();
        DolphinPlayService.showNotify(this);

        SpeechPlayer.position = 0;
        DolphinPlayService.cancelNotification(this);

        loadBanner();
        // Reward thresholds are read once per creation; changes to these preferences take effect
        // on the next launch of the screen.
        rewardedSize = PrefsStore.getInstance().prefs.getInt("REWARDED_SIZE", 35);
        rewardEnabled = PrefsStore.getInstance().prefs.getBoolean("REWARDED_FLAG", true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are re-applied whenever the window regains focus, for example after a dialog or
        // popup closes.
        if (hasFocus) {
            applyStatusBarStyle();
        }
    }

    public void refreshAfterResume() {
        // Hides the menus and then reopens the chapter drawer at the current chapter.
        hideMenus();
        if (presenter != null) {
            if (((BookReadPresenter) presenter).book == null && presenter == null) {
                return;
            }
            refreshChapterView();
        }
    }

    public void turnToPage(int chapterIndex, int pageIndex) {
        // Does nothing before onBookLoaded has created the renderer.
        if (pageView != null) {
            pageView.setChapterAndPage(chapterIndex, pageIndex);
        }
    }

    @Override
    public void resetRewardState() {
        // Clears both counters, hides the unlock panel and shows an interstitial with an empty
        // native id.
        rewardCount = 0;
        pageTurnCount = 0;
        dolphinJieSuo.setVisibility(View.GONE);
        AdManager.getInstance().showClassInterstitial(this, "");
    }

    @Override
    public void onChapterClick(int chapterIndex, int pageIndex) {
        // The pageIndex argument is ignored; a chapter chosen from the list always opens at page
        // 0.
        chapterLayoutManager.scrollToPositionWithOffset(chapterIndex, 0);
        if (pageView != null) pageView.setChapterAndPage(chapterIndex, 0);
        closeDrawer();
    }

    @Override
    public void showLoadError() {
        // The toolbar is shown again so the back control is available on the error screen.
        dolphinLoader.showError();
        toolbardolphin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageJump(int chapterIndex, int pageIndex) {
        // Unlike onChapterClick, this keeps the requested page within the chapter.
        pageView.setChapterAndPage(chapterIndex, pageIndex);
        closeDrawer();
    }

    public void closeDrawer() {
        chapterDrawer.close();
    }

    @Override
    public void onBookUpdated(DolphinBook readBook) {
        // An update is ignored until the renderer exists; after that, the renderer switches to the
        // new book object and the marks are reloaded.
        if (readBook != null && pageView != null) {
            pageView.book = readBook;
            refreshMarks(readBook);
        }
    }

    public static void launch(Context from, DolphinBook book) {
        // Only a cache key travels in the intent, while the book itself goes into MemoryCache. The
        // key embeds the current time in ms, so two launches get separate entries unless they fall
        // in the same millisecond.
        Intent launcher = new Intent(from, DolphinActivity.class);
        String key = "BOOK_THE_KEY" + System.currentTimeMillis();
        launcher.putExtra("BOOK_THE_OTH_KEY", key);
        MemoryCache.getInstance().put(key, book);
        from.startActivity(launcher);
    }

    public void showMessage(String text) {
        DolphinUtils.showToast(text);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Starts auto-scroll by animating the overlay's translationY from fromTranslationY up to 0 over
     * time ms. The value 1.0f is a marker for "start a full screen height above", so a caller that
     * really needs to resume from exactly 1.0 px would get a full run instead.
     */
    public final void animateTranslation(float fromTranslationY, long time) {
        autoScrolling = true;
        int screenHeight = DolphinUtils.getScreenHeight(getWindowManager());
        dolphinAutomic.setVisibility(View.VISIBLE);
        // Example: with a 2000 px screen, the 1.0f marker becomes -2000 and the overlay moves from
        // -2000 to 0 over time ms.
        if (fromTranslationY == 1.0f) {
            fromTranslationY = -screenHeight;
        }
        autoScrollAnimator = ObjectAnimator.ofFloat(dolphinAutomic, "translationY", new float[]{fromTranslationY, 0});
        autoScrollAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // A repeat count of 0 plays the run once; a new run is started only from onPageChanged or
        // hideMenus.
        autoScrollAnimator.setRepeatCount(0);
        autoScrollAnimator.setInterpolator(new LinearInterpolator());
        autoScrollAnimator.setDuration(time);
        autoScrollAnimator.start();
        // The listener is added after start(), which is fine because the first frame comes later
        // on the main thread. When the run ends, the page is advanced through requestTurnForward and
        // the overlay restarts from onPageChanged.
        autoScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The renderer may already be released when a run ends, so the page turn is
                // skipped in that case.
                if (pageView != null) {
                    pageView.requestTurnForward();
                }
            }
        });
    }

    /**
     * Style 1 gives a dark bar with light text, style 2 a white bar with dark text, and style 3
     * the reader background with text set by heightBarEnabled. Any other value, including the 0
     * forced while the panel is visible, only sets the darkStatusFont flag.
     */
    public final void applyBarStyle(boolean whiteStyle) {
        if (whiteStyle) {
            statusBarHelper.params.darkStatusFont = false;
        } else {
            statusBarHelper.params.darkStatusFont = true;
        }

        int style = readerConfig.naviColor;//获取整体样式
        if (dolphinSetting.getVisibility() == View.VISIBLE) {
            style = 0;
        }
        switch (style) {
            case 1:
                statusBarHelper.setStatusBarDarkFont(false, 0.2f);
                statusBarHelper.setStatusBarColor(ContextCompat.getColor(statusBarHelper.context, R.color.dolphin_texts_333333));
                break;
            case 2:
                statusBarHelper.setStatusBarDarkFont(true, 0.2f);
                statusBarHelper.setStatusBarColor(ContextCompat.getColor(statusBarHelper.context, R.color.white));
                break;
            case 3:
                statusBarHelper.setStatusBarDarkFont(readerConfig.heightBarEnabled, 0.2f);
                statusBarHelper.setStatusBarColor(readerConfig.backgroundColor);
                break;
            default:
        }
    }

    public final void showMenus() {
        // The seek bar shows the current chapter before the panel appears, or 0 when no book is
        // loaded.
        int progress = 0;
        if (((BookReadPresenter) presenter).book != null) {
            progress = ((BookReadPresenter) presenter).book.getCurrChar();
        }
        dolphinSetting.getProgressSB().setProgress(progress);
        // During auto-scroll only the bottom panel opens, switched to the auto-scroll controls.
        // The animator is paused with its listeners removed, and its offset is saved for
        // hideMenus.
        if (autoScrolling) {
            dolphinSetting.setVisibility(View.VISIBLE);
            if (autoScrolling) {
                if (autoScrollAnimator != null) {
                    autoScrollAnimator.removeAllListeners();
                    autoScrollAnimator.pause();
                    dolphinSetting.showAutoScrollPanel();
                    lastTranslationY = dolphinAutomic.getTranslationY();
                }
            }
            dolphinSetting.startAnimation(bottomComeAnim);
        } else {
            // Outside auto-scroll, the top bar and the bottom panel both slide in, and the panel
            // is reset to its default view.
            dolphinSetting.setVisibility(View.VISIBLE);
            dolphinBarSetting.setVisibility(View.VISIBLE);
            dolphinBarView.setVisibility(View.VISIBLE);
            dolphinBarView.startAnimation(topGoneAnim);
            dolphinSetting.resetPanel();
            dolphinSetting.startAnimation(bottomComeAnim);
        }
    }

    public final void hideMenus() {
        // Does nothing unless the top bar or the settings panel is showing, so calling it
        // repeatedly is harmless.
        if (dolphinBarSetting.getVisibility() == View.VISIBLE || dolphinSetting.isSettingShowing()) {
            if (dolphinBarView.getVisibility() == View.VISIBLE) {
                dolphinBarView.startAnimation(topComeAnim);
            }
            if (dolphinSetting.getVisibility() == View.VISIBLE) {
                dolphinSetting.startAnimation(bottomGoneAnim);
            }
            if (autoScrolling) {
                if (autoScrollAnimator != null) {
                    // If the run was paused by showMenus or the unlock panel, its listeners were
                    // already removed, so this cancel does not turn the page.
                    autoScrollAnimator.cancel();
                    long time = ReaderSettings.getInstance().scrollSpeed;
                    int screenHeight = DolphinUtils.getScreenHeight(getWindowManager());
                    // The remaining time scales with the distance left. With a 2000 px screen, a
                    // speed of 10000 and an offset of -500, the run takes 2500 ms; an offset
                    // within 20dp uses the full speed.
                    if (Math.abs(lastTranslationY) > DolphinUtils.dipToPx(20)) {
                        time = Math.abs((long) (lastTranslationY / screenHeight * time));
                    }
                    animateTranslation(lastTranslationY, time);
                }
            }
        }
    }

    public final void updateCollectView() {
        // All three views follow collected: a grey label and the collected icon once the book is
        // kept, otherwise dark text and the uncollected icon.
        tvDolphinCollect.setTextColor(getResources().getColor(collected ? R.color.dolphin_texts_E5E5E5 : R.color.dolphin_texts_333333));
        tvDolphinCollect.setText(collected ? R.string.dolphin_thisone_collected : R.string.dolphin_collect_thisone);
        ivDolphinCollect.setImageResource(collected ? R.mipmap.ic_dolphin_page_collect : R.mipmap.ic_dolphin_page_collectno);
    }

    @Override
    public void setCollected(boolean inCollect) {
        // The flag is set at once, while the views are updated on the main thread, so this may be
        // called from any thread.
        this.collected = inCollect;
        runOnUiThread(() -> updateCollectView());
    }

    public ImageView ivDolphinCollect;
    public TextView tvDolphinCollect;

    @Override
    public void onContentLoaded() {
    }

    @Override
    public void onFontDownloaded() {
        // The renderer is rebuilt so the downloaded font is used for measuring and drawing.
        pageView.reinitialize();
    }

    @Override
    public BookReadPresenter createPresenter() {
        return new BookReadPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dolphin_paper;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A book saved by onSaveInstanceState under DOLPHIN_BOOKID replaces the presenter's book
        // and is loaded again.
        DolphinBook book =  savedInstanceState.getParcelable("DOLPHIN_BOOKID");
        if (book != null && this.presenter != null) {
            ((BookReadPresenter) this.presenter).book = book;
            ((BookReadPresenter) this.presenter).loadBook();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The book is saved only when one is loaded; onRestoreInstanceState checks for null
        // accordingly.
        if (((BookReadPresenter) presenter).book != null) { //保存当前书籍
            outState.putParcelable("DOLPHIN_BOOKID", ((BookReadPresenter) presenter).book);
        }
    }

    public void sendFeedbackEmail(Context context) {
        DolphinBook book = ((BookReadPresenter) presenter).book;
        if (book == null) return;
        String[] mailto = {getString(R.string.mail_dest)};
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The subject holds
        // the book name, and any exception from starting the chooser is ignored.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.name_of_this) + DolphinUtils.toLocaleText(book.bookName));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.give_suggest_fist));
        try {
            context.startActivity(Intent.createChooser(sendIntent, getString(R.string.chos_email_app)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With volume paging on, the bars hidden and no speech text, the volume key-up is consumed
        // as well, matching onKeyDown, so the system volume does not change.
        if (dolphinBarSetting.getVisibility() != View.VISIBLE) {
            if (readerConfig.turnVolume && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                if (!SpeechPlayer.hasText) return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: an open play dialog finishes the screen, then an open
        // drawer or an open panel is closed, and otherwise confirmExit decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog playDialog = PlayDialogController.getInstance().dialog;
            if (playDialog != null && playDialog.isShowing()) {
                finish();
                return true;
            }
            if (chapterDrawer != null && chapterDrawer.isOpen()) { //抽屉已经打开就关闭
                closeDrawer();
                return true;
            } else if (dolphinSetting.isPanelOpen()) { //设置栏已经打开就关闭
                hideMenus();
                return true;
            }
            confirmExit();
            return true;
        }
        // Menu toggles the bars based on the top bar's visibility.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (dolphinBarSetting.getVisibility() == View.VISIBLE) {
                hideMenus();
            } else {
                showMenus();
            }
            return true;
        } else {
            if (dolphinBarSetting.getVisibility() != View.VISIBLE) {
                // Volume down pages forward and volume up pages back, but only when volume paging
                // is on, no speech text is playing and the unlock panel is hidden. Space always
                // pages forward while the bars are hidden.
                if (readerConfig.turnVolume && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !SpeechPlayer.hasText
                        && !(dolphinJieSuo.getVisibility() == View.VISIBLE)) {
                    if (pageView != null) {
                        pageView.requestTurnForward();
                    }
                    return true;
                } else if (readerConfig.turnVolume && keyCode == KeyEvent.KEYCODE_VOLUME_UP && !SpeechPlayer.hasText
                        && !(dolphinJieSuo.getVisibility() == View.VISIBLE)) {
                    if (pageView != null) {
                        pageView.requestTurnBack();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                    runOnUiThread(() -> {
                        if (pageView != null) {
                            pageView.requestTurnForward();
                        }
                    });
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start of the reading interval that onPause adds to the stored totals.
        resumeTime = System.currentTimeMillis();
        // The receiver is registered once and kept across pauses until onDestroy unregisters it.
        if (timeReceiver == null) {
            this.timeReceiver = new TimeTickReceiver();
            registerTimeReceiver();
        }
        if (pageView != null) {
            // refreshPage is called only when setBatteryLevel returns false.
            if (!pageView.setBatteryLevel(DolphinUtils.getBatteryLevel(this))) {
                pageView.refreshPage();
            }
        }
    }

    public void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        // Time ticks are delivered only to receivers registered at runtime, like this one, and a
        // sticky battery broadcast arrives soon after registration.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    public void unregisterTimeReceiver() {
        // unregisterReceiver throws if the receiver is not registered; onDestroy makes this call
        // inside a try.
        unregisterReceiver(timeReceiver);
        timeReceiver = null;
    }

    // 时间和电量变化时刷新页面
    public class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates are applied only when readerConfig.showBar is set. A tick redraws the page,
            // and a battery change passes the level extra, defaulting to 0.
            if (readerConfig.showBar) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    if (pageView != null) {
                        pageView.refreshPage();
                    }
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    if (pageView != null) {
                        pageView.setBatteryLevel(level);
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: a resume followed by a pause 90000 ms later adds 90000 to both today's time and
        // the total kept under HOLE_TIME.
        long useTime = System.currentTimeMillis() - resumeTime;
        long today = DolphinPrefs.getDayTime();
        DolphinPrefs.setDayTime(today + useTime);
        long all = DolphinPrefs.getWholeTime() + useTime;
        PrefsStore prefsStore = PrefsStore.getInstance();
        prefsStore.editor.putLong("HOLE_TIME", all);
        prefsStore.editor.commit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with CAME_FROM set to true keeps the current book. Any other intent resets the
        // counters and position, stops counting the first page, and reloads through the presenter.
        boolean isFromPlayer = (intent != null) && intent.getBooleanExtra("CAME_FROM", false);
        if (!isFromPlayer && dolphinLoader != null && presenter != null) {
            lastPageIndex = 0;
            lastCharIndex = 0;
            pageTurnCount = 0;
            askCollect = false;
            if (pageView != null) {
                pageView.refreshPage();
            }
            pageCountEnabled = false;
            turnToPage(0, 0);
            dolphinLoader.showLoading();
            ((BookReadPresenter) presenter).handleIntent(intent);
        }
        // The banner is reloaded for both kinds of intent.
        loadBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rewarded(RewardEvent event) {
        int receive = event.type;
        // Type 0 clears the count, hides the unlock panel and destroys the native ad. Type 1 only
        // counts. Any other type counts and offers the free unlock once the count reaches 2.
        if (receive == 0) {
            rewardCount = 0;
            dolphinJieSuo.setVisibility(View.GONE);
            if (AdManager.getInstance().paperNativeAd != null) {
                AdManager.getInstance().paperNativeAd.onDestroy();
            }
        } else if (receive == 1) {
            rewardCount++;
        } else {
            rewardCount++;
            if (rewardCount >= 2) {
                dolphinJieSuo.showFreeUnlock();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus is unregistered first, outside the try. Any exception in the cleanup below
        // skips the remaining steps, including the receiver unregistration.
        EventBus.getDefault().unregister(this);
        try {
            if (pageView != null) {
                pageView.release();
                pageView = null;
            }
            if (bannerAd != null) {
                bannerAd.onDestroy();
            }
            EventBus.getDefault().post(new RefreshEvent());
            unregisterTimeReceiver();
        } catch (Exception ignored) {}
    }

}
