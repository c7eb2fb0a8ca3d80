/*
 * Shows the detail screen for one book. It reads a book id from the launching intent, asks
 * ChapterPresenter for the book, and fills a collapsing header plus a three-page ViewPager: info,
 * chapter list, and more books by the same author. Loading runs through presenter callbacks.
 * onBookLoaded fills the header and info page, merges the server data into any stored copy of the
 * book, then requests chapters and same-author books. onChapterLoaded numbers and stores the
 * chapters and fetches the first chapter's text, which onChapterBodyLoaded shows as a preview. The
 * book field is shared state that click handlers and later callbacks check before use.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dolphinbook.haitun.R;
import com.google.android.material.appbar.AppBarLayout;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.LookforBook;
import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.DolphinBookParent;
import com.valvaza.maintext.ui.RapidList;
import com.valvaza.maintext.ui.adapter.BewriteAdapter;
import com.valvaza.maintext.ui.adapter.ItemViewAdapter;
import com.valvaza.maintext.ui.adapter.LookforBookAdapter;
import com.valvaza.maintext.ui.layouttags.DolphinTag;
import com.valvaza.maintext.ui.layouttags.TagView;
import com.valvaza.maintext.ui.localviews.DolphinLoader;
import com.valvaza.maintext.ui.localviews.PlayInfoView;
import com.valvaza.maintext.ui.localviews.setting.RatingItemView;

import app.util.ClearBookCacheTask;
import app.util.DolphinUtils;
import app.database.CollectDatabase;
import app.dolphin.event.RefreshEvent;
import app.playback.PlayDialogController;
import app.presenter.ChapterBodySubscriber;
import app.presenter.ChapterPresenter;
import app.contract.ChapterDetailView;
import app.contract.ChapterView;
import app.network.BookRequest;
import app.reader.store.DateUtils;
import app.dolphin.reader.ui.blur.BlurCallback;
import app.dolphin.reader.ui.blur.BlurHelper;
import app.dolphin.reader.ui.blur.BlurRunnable;
import app.dolphin.reader.ui.blur.BlurTask;
import app.dolphin.reader.ui.blur.BlurUtils;
import app.callback.ChapterClickCallback;
import app.callback.LookforBookListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own listener for three roles. As View.OnClickListener it serves the retry
 * button of the main loader. It is the ChapterClickCallback handed to BewriteAdapter, and the
 * LookforBookListener handed to LookforBookAdapter. presenter is cast to ChapterPresenter
 * throughout, which holds because createPresenter returns that type.
 */
public class DolphinBewriteActivity extends BaseActivity<ChapterView> implements ChapterDetailView, View.OnClickListener, ChapterClickCallback, LookforBookListener {
    public AppBarLayout appBarLayout;
    public Toolbar declareBar;
    public TextView toolbarTitle;

    public ImageView ivSexImage;
    public TextView tvBookIsEnd;
    public TextView tvCateBelong;
    public TextView bookTitle;
    public TextView bookAuthor;
    public ImageView viewRootBack;
    public ImageView bookCover;
    public ImageView ivCollectState;
    public TextView tvBookCollect;

    public MagicIndicator tabLayout;
    public ViewPager viewPager;

    public TextView bookIntro;
    public TextView newestChapter;
    public DolphinTag dolphinTags;

    public RecyclerView moreBookList;
    public LookforBookAdapter moreBookAdapter;
    public RatingItemView ratingItemView;

    public RapidList chapterList;
    public TextView wholeBookCount;
    public DolphinLoader chapterLoader;

    public TextView firstChapterName;
    public TextView firstChapterText;
    public ImageView charLoadingImg;

    public PlayInfoView chapterCountView;
    public PlayInfoView playCountView;

    public DolphinLoader dolphinLoader;
    public ImageView backImage;

    /**
     * Stays null until onBookLoaded gets a successful reply, so every handler that uses it checks
     * for null first or runs only after that point.
     */
    public DolphinBook book;

    public String bookId;
    public String bookName;
    /**
     * Filled in onChapterLoaded, after each entry has been given the book id, its full link and
     * its position.
     */
    public List<ChapterInfo> chapters;

    /**
     * Holds the localized tag texts of the current book. It is cleared on each load so a reload
     * does not append to the old list.
     */
    public List<String> tags = new ArrayList<>();
    public RelativeLayout collectItem;
    /**
     * Mirrors whether the book is in the saved collection. It is set by refreshCollectState and
     * flipped by the collect button.
     */
    public boolean collected;

    /**
     * The extra key must match the one read in initData. onLookforBook reuses this method, so
     * opening a related book stacks a new instance of this screen on top.
     */
    public static void openBook(Context context, String bookId) {
        Intent intent = new Intent(context, DolphinBewriteActivity.class);
        intent.putExtra("KEY_BK_ID", bookId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // A missing extra leaves bookId null. The result of loadBookInfo arrives in onBookLoaded,
        // or in showError on failure.
        bookId = getIntent().getStringExtra("KEY_BK_ID");
        dolphinLoader.showLoading();
        ((ChapterPresenter) presenter).loadBookInfo(bookId);
    }

    @Override
    public ChapterPresenter createPresenter() {
        return new ChapterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bewrite;
    }

    @Override
    public void initView() {
        dolphinLoader.setRetryListener(this);
        // Splits the scroll offset into three zones. At offset 0 the toolbar is transparent and
        // untitled. Between 0 and alphaHeight only the back icon changes. From alphaHeight on, the
        // toolbar turns white and shows the title. alphaHeight is the app bar height minus the
        // toolbar, the tab strip and a 24dp margin.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int margin = DolphinUtils.dipToPx(24);
            int alphaHeight = appBarLayout.getHeight() - declareBar.getHeight() - tabLayout.getHeight() - margin;
            int absOffset = Math.abs(verticalOffset);
            if (absOffset <= 0) {
                declareBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                toolbarTitle.setVisibility(View.GONE);
                return;
            }
            if (absOffset >= 0 && absOffset < alphaHeight) {
                // alpha maps the scroll distance onto 0..255. For example, with alphaHeight 400 and
                // a scroll of 200 it gives 128, which is past 126 and so switches to the dark back
                // icon.
                int alpha = Math.round((float) absOffset / alphaHeight * 255);
                toolbarTitle.setVisibility(View.GONE);
                if (alpha <= 126) {
                    backImage.setImageResource(R.mipmap.ic_bewrite_back);
                } else {
                    backImage.setImageResource(R.mipmap.ic_blcak_back);
                }
                return;
            }
            if (absOffset >= alphaHeight) {
                declareBar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbarTitle.setVisibility(View.VISIBLE);
            }

        });
        List<String> indicatorTexts = new ArrayList<>();
        List<View> pageViews = new ArrayList<>();
        indicatorTexts.add(getString(R.string.declare_1));
        indicatorTexts.add(getString(R.string.declare_2));
        indicatorTexts.add(getString(R.string.declare_3));

        // The three pages are inflated without a parent and handed with their titles to
        // ItemViewAdapter, in the same order as indicatorTexts so that tab index and page index
        // match.
        View infoPage = LayoutInflater.from(this).inflate(R.layout.item_declare_1, null);
        playCountView = infoPage.findViewById(R.id.itemPlayingCount);
        // These views live in the activity layout, not in infoPage, so they are looked up on the
        // activity.
        bookCover = findViewById(R.id.ivLarageCover);
        bookTitle = findViewById(R.id.tvDolphinTitle);
        bookAuthor = findViewById(R.id.tvBookAuthor);
        chapterCountView = infoPage.findViewById(R.id.infoJi);
        bookIntro = infoPage.findViewById(R.id.dolphinBookInfo);
        dolphinTags = infoPage.findViewById(R.id.dolphinTags);
        firstChapterName = infoPage.findViewById(R.id.tvOneCharName);
        firstChapterText = infoPage.findViewById(R.id.tvOneCharDesc);
        charLoadingImg = infoPage.findViewById(R.id.charLoading);
        pageViews.add(infoPage);

        View chapterPage = LayoutInflater.from(this).inflate(R.layout.item_declare_2, null);
        chapterList = chapterPage.findViewById(R.id.rapidChapterList);
        newestChapter = chapterPage.findViewById(R.id.tvNewestChapter);
        wholeBookCount = chapterPage.findViewById(R.id.tvTheHoleChar);

        // This retry reloads only the chapter list, not the whole book.
        chapterLoader = chapterPage.findViewById(R.id.chapterLoading);
        chapterLoader.setRetryListener(view -> {
            chapterLoader.showLoading();
            ((ChapterPresenter) presenter).loadChapters(bookId);
        });
        pageViews.add(chapterPage);

        View moreBooksPage = LayoutInflater.from(this).inflate(R.layout.item_declare_3, null);
        moreBookList = moreBooksPage.findViewById(R.id.dolphinMoreBook);
        pageViews.add(moreBooksPage);

        viewPager.setAdapter(new ItemViewAdapter(pageViews, indicatorTexts));

        //页面数量
        viewPager.setOffscreenPageLimit(indicatorTexts.size());
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indicatorTexts.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                //线条颜色
                indicator.setColors(getResources().getColor(R.color.dolphin_texts_2088E7));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView scalePagerTitleView = new ScaleTransitionPagerTitleView(context);
                scalePagerTitleView.setText(indicatorTexts.get(index));
                scalePagerTitleView.setTextSize(16);
                scalePagerTitleView.setNormalColor(getResources().getColor(R.color.dolphin_texts_333333));
                scalePagerTitleView.setSelectedColor(getResources().getColor(R.color.dolphin_texts_2088E7));
                // Tapping a title jumps the pager to the page with the same index.
                scalePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return scalePagerTitleView;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        DolphinUtils.bindViewPager(tabLayout, viewPager);

        //初始化目录列表
        chapterList.setLayoutManager(new LinearLayoutManager(this));

        refreshCollectState();
        dolphinTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagRemove(int position) {

            }

            @Override
            public void onTagAdd(int position, String tag) {

            }

            @Override
            public void onTagClick(int position, String tag) {
                // Ignores taps before the book has loaded, or at a position beyond the book's own
                // tag list. The sex flag passed on is true for books whose gender was "m".
                if (book == null || book.tag == null || book.tag.size() <= position) return;
                TagsMarkActivity.start(DolphinBewriteActivity.this, tag, book.sex == 0);
            }

            @Override
            public void onTagLongClick(int position, String tag) {

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        moreBookList.setLayoutManager(manager);
        moreBookAdapter = new LookforBookAdapter(this);
        moreBookList.setAdapter(moreBookAdapter);
        // Starts the frame animation of the first-chapter spinner. If the drawable is missing or
        // is not an AnimationDrawable, the resulting exception is caught and the spinner stays
        // static.
        try {
            AnimationDrawable loadingAnimation = (AnimationDrawable) charLoadingImg.getDrawable();
            loadingAnimation.start();
        } catch (Exception e) {
        }

    }

    /**
     * Reads the saved state from DolphinUtils by bookId and sets the icon, label and selected
     * state of the collect row to match. The same flag drives all four views.
     */
    public final void refreshCollectState() {
        collected = DolphinUtils.containsBook(bookId);
        ivCollectState.setImageResource(collected ? R.mipmap.ic_dolphin_info_collect_done : R.mipmap.ic_dolphin_info_collectno);
        tvBookCollect.setText(collected ? R.string.dolphin_thisone_collected : R.string.dolphin_collect_thisone);
        collectItem.setSelected(collected);
        tvBookCollect.setSelected(collected);
    }

    /**
     * Handles the back, listen, read and collect views. Listen, read and collect do nothing until
     * book is loaded.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvSpeakingBk:
                if (book != null) {
                    PlayDialogController.getInstance().showDialog(book, DolphinBewriteActivity.this);
                }
                break;
            case R.id.tvStudyBk:
                if (book != null) {
                    DolphinActivity.launch(this, book);
                }
                break;
            // Toggles the saved state. Removing always succeeds. Adding is refused only when more
            // than 100 books are already saved: at 100 the check passes and the book is added, and
            // at 101 the toast appears and nothing changes. RefreshEvent tells other EventBus
            // subscribers that the collection changed.
            case R.id.collectItem:
                if (book != null) {
                    int messageId;
                    if (collected) {
                        collected = false;
                        DolphinUtils.deleteBook(book);
                        messageId = R.string.collect_toast_book_none;
                    } else {
                        if (DolphinUtils.getBookCount() > 100) {
                            DolphinUtils.showToastRes(R.string.max_collect_book);
                            return;
                        }
                        collected = true;
                        DolphinUtils.saveBook(book);
                        messageId = R.string.collect_toast_now;
                    }
                    DolphinUtils.showToastRes(messageId);
                    refreshCollectState();
                    EventBus.getDefault().post(new RefreshEvent());
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Only the chapter page loader is hidden here. The main loader is switched by onBookLoaded
        // and showError.
        chapterLoader.hideLoading();
    }

    @Override
    public void showError() {
        dolphinLoader.hideLoading();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View view) {
        // The main loader's retry button routes here because initView registered the activity as
        // its retry listener.
        if (view.getId() == R.id.tvRetry) {
            dolphinLoader.showLoading();
            ((ChapterPresenter) presenter).loadBookInfo(bookId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved state so that changes made on other screens show when the user
        // returns.
        refreshCollectState();
    }

    @Override
    public void onBookLoaded(DolphinBookParent parent) {
        // On a failed or missing reply the page shows the "book not found" text.
        if (parent == null || !parent.ok) {
            dolphinLoader.showEmpty(getString(R.string.relative_no_mee));
            return;
        }

        /** 请求Book 关联内容  */
        ((ChapterPresenter) this.presenter).loadChapters(bookId);

        //基本信息初始化
        book = parent.data;

        toolbarTitle.setText(DolphinUtils.toLocaleText(book.bookName));
        //设置性别信息
        if ("m".equals(book.gender)) {
            book.sex = 0;
        } else {
            book.sex = 1;
        }
        ivSexImage.setImageResource(book.sex == 0 ? R.mipmap.ic_declare_man : R.mipmap.ic_declare_woman);

        String writeState = getString(book.isFinish == 0 ? R.string.yi_wanjie : R.string.lianzai_zhong);
        String subClass = book.subClass;

        // An empty subclass only hides the label. Its text is still set, to the localized form of
        // the empty value.
        if (TextUtils.isEmpty(subClass)) {
            tvCateBelong.setVisibility(View.GONE);
        }
        tvBookIsEnd.setText(writeState);
        tvCateBelong.setText(DolphinUtils.toLocaleText(subClass));


        /* 合并阅读进度 */
        DolphinBook dbBook = CollectDatabase.getSession().dolphinBookDao.queryBuilder().where(DolphinBookDao.Properties._id.eq(book._id)).build().unique();
        if (dbBook != null) {
            book.setCurrChar(dbBook.currChar);
        }
        // Merges the server copy into the stored copy, only when a stored copy exists. For
        // example, take a stored realSize of 0 and a chapterSum of 120, against a server
        // chapterSum of 100. The stored count falls back to 120, which is more than 100. So when
        // the firstTime check holds, both copies reset their position to chapter 0, and in any
        // case a ClearBookCacheTask runs in the background.
        if (book != null && !TextUtils.isEmpty(book._id)) {
            DolphinBook savedBook = CollectDatabase.getSession().dolphinBookDao.queryBuilder().where(DolphinBookDao.Properties._id.eq(book._id)).build().unique();
            if (savedBook != null) {
                savedBook.lastChapter = book.lastChapter;
                if (DateUtils.isAfter(savedBook.lastTime, book.lastTime)) {
                    book.bookHasUpdate = true;
                    savedBook.bookHasUpdate = true;
                }
                if (DateUtils.isAfter(savedBook.firstTime, book.firstTime)) {
                    int realSize = savedBook.realSize;
                    if ((realSize == 0 ? savedBook.chapterSum : realSize) > book.chapterSum) {
                        savedBook.setCurrChar(0);
                        book.setCurrChar(0);
                    }
                    savedBook.clearCacheFlag = true;
                    book.clearCacheFlag = true;
                }
                //本地章节数多于线上时清理缓存
                int savedSize = savedBook.realSize;
                if ((savedSize == 0 ? savedBook.chapterSum : savedSize) > book.chapterSum) {
                    AsyncTask.execute(new ClearBookCacheTask(savedBook));
                }
                // Blank server times are not copied, so they never erase the stored ones.
                // chapterSum is always overwritten, and the stored record is then rewritten with
                // insertOrReplace.
                if (!TextUtils.isEmpty(book.lastTime)) {
                    savedBook.lastTime = book.lastTime;
                }
                if (!TextUtils.isEmpty(book.firstTime)) {
                    savedBook.firstTime = book.firstTime;
                }
                savedBook.chapterSum = book.chapterSum;
                CollectDatabase.getSession().dolphinBookDao.insertOrReplace(savedBook);
            }
        }

        //加载封面
        bookName = parent.data.bookName;
        // This load only feeds the blurred backdrop. The visible cover is loaded again by
        // loadBookCover below. Loading through the application instance ties the request to the
        // app rather than to this activity.
        Glide.with(DolphinApplication.instance)
                .asBitmap()
                .load(book.cover)
                .placeholder(R.color.dolphin_texts_D8D8D8)
                .transform(new CenterCrop(), new RoundedCorners(DolphinUtils.dipToPx(8)))
                .error(R.mipmap.ic_book_placer)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition)  {
                        //封面模糊后作为背景
                        BlurHelper.Builder builder = BlurHelper.prepare(DolphinBewriteActivity.this);
                        BlurHelper.ImageBlur imageBlur = new BlurHelper.ImageBlur(builder.context, bitmap, builder.factor, builder.async);
                        // The blur factor takes the loaded bitmap's size. In async mode the blur
                        // runs on BlurTask's executor, and BlurCallback sets viewRootBack.
                        // Otherwise it blurs on the calling thread and sets the drawable directly.
                        imageBlur.factor.width = imageBlur.bitmap.getWidth();
                        imageBlur.factor.height = imageBlur.bitmap.getHeight();
                        if (imageBlur.async) {
                            BlurTask blurTask = new BlurTask(viewRootBack.getContext(), imageBlur.bitmap, imageBlur.factor,
                                    new BlurCallback(imageBlur, viewRootBack));
                            BlurTask.executor.execute(new BlurRunnable(blurTask));
                        } else {
                            viewRootBack.setImageDrawable(new BitmapDrawable(imageBlur.context.getResources(),
                                    BlurUtils.blur(viewRootBack.getContext(), imageBlur.bitmap, imageBlur.factor)));
                        }
                    }
                });

        DolphinUtils.loadBookCover(book.cover, bookCover);
        bookTitle.setText(DolphinUtils.toLocaleText(bookName));
        bookAuthor.setText(getString(R.string.the_author_in_this) + DolphinUtils.toLocaleText(book.author));


        // Only the icon is set here. The chapter count text is written in onChapterLoaded once the
        // chapters arrive.
        chapterCountView.setUpInfo(R.mipmap.ic_book_play_listsize);


        /* 书籍播放量 */
        int amount = book.amount;
        // nextInt gives 0 to 1199999, and % 900001 folds that into 0 to 900000. Then 300000 and
        // the book's amount are added, and the sum is divided by 10000. For example, a draw of
        // 500000 with an amount of 2000 gives 802000 / 10000 = 80.2. The value is drawn anew each
        // time the screen loads.
        float playAmount = (new Random().nextInt(1200000) % 900001 + 300000 + amount) / 10000.0F;
        String playCount = new DecimalFormat("##0.0").format(playAmount);
        String playCountText = String.format(DolphinApplication.getAppString(R.string.play_of_thisone), playCount);
        playCountView.setUpInfo(R.mipmap.ic_book_playcount);
        playCountView.setDownInfo(playCountText);

        //设置评分
        String score = DolphinUtils.formatScore(book.star);
        ratingItemView.setTextScore(score);
        // The star bar shows half the score, so a score of "8.6" gives 4.3 stars.
        ratingItemView.setRateScoreStar(Float.parseFloat(score) / 2);


        //设置书籍简介
        bookIntro.setText(DolphinUtils.toLocaleText(book.intro));

        //最新章节名
        newestChapter.setText(getString(R.string.the_latest_cha) + DolphinUtils.toLocaleText(book.lastChapter));

        //设置Tag
        tags.clear();
        // Tags are localized, empty entries are dropped, and at most the first 10 are shown. For
        // example, 12 tags with one empty entry leave 11, and the first 10 of those go to the
        // view. If nothing is left, the tag view is hidden.
        if (book.tag == null || book.tag.isEmpty()) {
            dolphinTags.setVisibility(View.GONE);
        } else {
            for (int index = 0; index < book.tag.size(); index++) {
                String tag = book.tag.get(index);
                tags.add(DolphinUtils.toLocaleText(tag));
            }

            int tagCount = tags.size();
            if (tagCount != 0) {
                List<String> resultTags = new ArrayList<>();
                for (int i = 0; i < tagCount; i++) {
                    String element = tags.get(i);
                    if (!TextUtils.isEmpty(element)) {
                        resultTags.add(element);
                    }
                }
                tagCount = resultTags.size();
                if (tagCount != 0) {
                    List<String> finalResult = tagCount >= 10 ? resultTags.subList(0, 10) : resultTags;
                    dolphinTags.setTags(finalResult);
                } else {
                    dolphinTags.setVisibility(View.GONE);
                }
            } else {
                dolphinTags.setVisibility(View.GONE);
            }
        }

        ((ChapterPresenter) presenter).loadGlobalData(book.author);
        dolphinLoader.showContent();
    }

    @Override
    public void onChapterLoaded(ChapterParent parent) {
        // The list is shown only when chapters exist and the book has already loaded. Otherwise
        // the chapter loader just hides.
        boolean hasChapters = parent != null && parent.data != null && parent.data.chapters != null && !parent.data.chapters.isEmpty() && book != null;
        if (!hasChapters) {
            chapterLoader.hideLoading();
            return;
        }
        chapterLoader.showContent();
        chapters = parent.data.chapters;
        // Gives each chapter the book id, a full link made of the reply's chapterUrl plus the
        // chapter's own l value, and its position. The saved reading position and chapter clicks
        // both use that position.
        for (int index = 0; index < chapters.size(); index++) {
            ChapterInfo chapter = chapters.get(index);
            chapter.setId(book._id);
            chapter.link = parent.data.chapterUrl + chapter.l;
            chapter.setCurrIndex(index);
        }
        // The book's chapter count is replaced by the size of the list just received.
        book.chapterSum = chapters.size();

        String chapterCountText = String.format(getString(R.string.has_lianzai_book), book.chapterSum);
        chapterCountView.setDownInfo(chapterCountText);
        wholeBookCount.setText(String.format(getString(R.string.hole_count_ofbook), book.chapterSum));
        // The chapter rows are written to the database off the main thread.
        AsyncTask.execute(() -> {
            CollectDatabase.getSession().chapterInfoDao.insertOrReplaceInTx(chapters);
        });
        /* 请求Chapter Body */
        ChapterPresenter chapterPresenter = (ChapterPresenter) presenter;
        String currentBookId = book._id;
        List<ChapterInfo> presenterChapters = chapterPresenter.chapters;
        // The preview uses the presenter's own chapters list, not the list just received. If that
        // list is null or empty, no preview is requested. The body is fetched on the io scheduler
        // and delivered on the main thread to ChapterBodySubscriber.
        if (presenterChapters != null && !presenterChapters.isEmpty()) {
            ChapterInfo firstChapter = chapterPresenter.chapters.get(0);
            new BookRequest().fetchChapterBody(firstChapter.link)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChapterBodySubscriber(chapterPresenter, firstChapter, currentBookId));
        }
        // The adapter is attached only here, after book was checked non-null. Chapter clicks
        // therefore always find a loaded book.
        BewriteAdapter chaptersAdapter = new BewriteAdapter(this);
        chapterList.setAdapter(chaptersAdapter);
        chaptersAdapter.setChapters(chapters);

    }

    @Override
    public void onChapterBodyLoaded(ChapterBodyContainer container, String chapterName) {
        // With no body (the request failed), the loading animation on the first page ends.
        if (container == null || container.chapter == null) {
            charLoadingImg.setVisibility(View.GONE);
            return;

        }

        firstChapterName.setText(DolphinUtils.toLocaleText(chapterName));
        firstChapterText.setText(DolphinUtils.toLocaleText(container.chapter.body));
        charLoadingImg.setVisibility(View.GONE);

    }

    @Override
    public void onChapterClick(ChapterInfo data, int position) {
        // The clicked position becomes the reading position, and the reader opens at that chapter.
        book.setCurrChar(position);
        DolphinActivity.launch(this, book);
    }

    @Override
    public void onLookforBook(LookforBook book, int position) {
        openBook(this, book._id);
    }

    @Override
    public void onGlobalDataLoaded(DolphinGlobalData data) {
        // Only books whose author equals the current book's author are kept. TextUtils.equals also
        // treats two null authors as equal. An empty or missing reply leaves the list as it was.
        boolean hasBooks = data != null && data.books != null && !data.books.isEmpty() && book != null;
        if (!hasBooks) return;
        final String author = book.author;
        List<LookforBook> lookforBooks = new ArrayList<>();
        for (int i = 0; i < data.books.size(); i++) {
            LookforBook lookforBook = data.books.get(i);
            if (TextUtils.equals(lookforBook.author, author)) {
                lookforBooks.add(lookforBook);
            }
        }
        moreBookAdapter.setBooks(lookforBooks);
    }
}
