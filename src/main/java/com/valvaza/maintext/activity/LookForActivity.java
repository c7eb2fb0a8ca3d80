/*
 * Book search screen. start launches it with a gender extra, which initData reads to ask
 * LookforPresenter for hot words while the loader shows. The presenter answers through the
 * LookforView methods: showHotBooks fills the hot list with up to ten random entries, showKeywords
 * shows suggestions and showBookResults fills the result list. A search can begin from the
 * keyboard action, the search icon, a history tag or onStringFlag; each path stores the query in
 * keyword, adds it to saved history, redraws the tags and calls searchBooks. The loader's retry
 * listener searches keyword again.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.serverconnect.connectbean.LookforBook;
import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.HeatBook;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.AdaptData;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.LookforHotParent;
import com.valvaza.maintext.ui.adapter.HeatBookAdapter;
import com.valvaza.maintext.ui.adapter.LookforAdaptAdapter;
import com.valvaza.maintext.ui.adapter.LookforBookAdapter;
import com.valvaza.maintext.ui.layouttags.DolphinTag;
import com.valvaza.maintext.ui.layouttags.TagView;
import com.valvaza.maintext.ui.localviews.DolphinLoader;

import app.util.DolphinUtils;
import app.ui.dolphin.SearchTextWatcher;
import app.ui.dolphin.LookForHistoryLayoutManager;
import app.ui.dolphin.LookForResultLayoutManager;
import app.ad.AdManager;
import app.dolphin.PrefsStore;
import app.presenter.LookforPresenter;
import app.callback.HeatBookListener;
import app.callback.LookforBookListener;
import app.callback.StringFlagListener;
import app.contract.LookforContract;
import app.contract.LookforView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LookForActivity extends BaseActivity<LookforContract> implements LookforView, LookforBookListener, StringFlagListener, View.OnClickListener, HeatBookListener {

    /**
     * Extra key written by start and read by initData.
     */
    private static final String LOOKFOR_GENDER = "DOLPHIN_GENDER";
    /**
     * Read from the launching intent, 0 when the extra is absent; passed to every hot-word load.
     */
    public int gender;
    public HeatBookAdapter hotBookAdapter;
    /**
     * Full hot list from the last showHotBooks; the adapter shows at most ten of it, and the
     * refresh button reshuffles from here without a new request.
     */
    public List<HeatBook> hotBooks = new ArrayList<>();

    public EditText editTextLookFor;
    public ImageView ivLookfor;
    public RecyclerView hotLookforList;
    public RecyclerView lookforBookList;
    public RecyclerView lookforHist;
    public ImageView ivLookforClean;
    public DolphinLoader dolphinLoader;
    public TextView tvLookforClear;
    public TextView tvNoLookfor;
    public LookforBookAdapter lookforBookAdapter;
    public LookforAdaptAdapter lookforAdaptAdapter;
    public DolphinTag lookforHistTags;
    /**
     * Last query searched; retry searches it again and the result adapter gets it through
     * setKeyword. Null until the first search.
     */
    public String keyword;
    /**
     * Set to true by a tag tap and by onStringFlag; no code in this class sets it back to false.
     */
    public boolean fromTag = false;
    public View lookforContainer;

    /**
     * Starts the screen from any Context, with gender carried as an int extra.
     */
    public static void start(Context context, int gender) {
        Intent intent = new Intent(context, LookForActivity.class);
        intent.putExtra(LOOKFOR_GENDER, gender);
        context.startActivity(intent);
    }

    @Override
    public void initData() {

        gender = getIntent().getIntExtra(LOOKFOR_GENDER, 0);
        dolphinLoader.show();
        ((LookforPresenter) presenter).loadHotWords(gender);
        // Retry shows the loader again and repeats the search for keyword; initView installs the
        // same listener, and whichever is set last is kept.
        dolphinLoader.setRetryListener(v -> {
            dolphinLoader.show();
            ((LookforPresenter) presenter).searchBooks(keyword);
        });
    }

    @Override
    public LookforPresenter createPresenter() {
        return new LookforPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookfor;
    }

    @Override
    public void initView() {

        AdManager.getInstance().showCyInterstitial(this,"");

        editTextLookFor.addTextChangedListener(new SearchTextWatcher(this));

        //搜索事件
        editTextLookFor.setOnEditorActionListener((v, actionId, event) -> {
            // Searches on the keyboard's send or done action, or on the Enter key's down event;
            // returning true consumes the action, and false leaves other actions to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && KeyEvent.ACTION_DOWN == event.getAction())) {
                DolphinUtils.hideKeyboard(editTextLookFor);
                // A blank query is not searched, as with the search icon in click().
                String query = editTextLookFor.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    dolphinLoader.show();
                    doSearch(query);
                }
                return true;
            }
            return false;
        });

        if (editTextLookFor != null) {
            editTextLookFor.setFocusable(true);
            editTextLookFor.setFocusableInTouchMode(true);
            editTextLookFor.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editTextLookFor.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // SHOW_FORCED opens the keyboard as the screen appears, so typing can start at
                // once.
                inputManager.showSoftInput(editTextLookFor, InputMethodManager.SHOW_FORCED);
            }
        }


        // Hot books start empty; showHotBooks fills this adapter later.
        hotBookAdapter = new HeatBookAdapter(this);
        LookForResultLayoutManager layoutManager = new LookForResultLayoutManager(this, this);
        hotLookforList.setLayoutManager(layoutManager);
        hotLookforList.setAdapter(hotBookAdapter);


        // Fills the history tags from saved history before any search, showing the no-history text
        // when none is stored.
        refreshHistoryTags();


        // Result list; showBookResults replaces its contents.
        lookforBookAdapter = new LookforBookAdapter(this);
        lookforBookList.setLayoutManager(new LinearLayoutManager(this));
        lookforBookList.setAdapter(lookforBookAdapter);


        // Suggestion list, filled by showKeywords.
        lookforAdaptAdapter = new LookforAdaptAdapter(this);
        LookForHistoryLayoutManager lookForHistoryLayoutManager = new LookForHistoryLayoutManager(this, this);
        lookforHist.setLayoutManager(lookForHistoryLayoutManager);
        lookforHist.setAdapter(lookforAdaptAdapter);

        // This text appears when showEmptyResult calls showEmpty.
        dolphinLoader.setEmptyText(getString(R.string.no_relate_books));

        //retry 回调
        dolphinLoader.setRetryListener(v -> {
            dolphinLoader.show();
            ((LookforPresenter) presenter).searchBooks(keyword);
        });


        // Only taps act; adding, removing and long-pressing tags do nothing.
        lookforHistTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagAdd(int position, String tagText) {

            }

            @Override
            public void onTagRemove(int position) {

            }

            @Override
            public void onTagClick(int position, String tagText) {
                // A tapped tag is searched at once: the box gets the tag with the cursor at its
                // end, the loader replaces the suggestion views, and the tag is saved to history
                // before searchBooks runs.
                fromTag = true;
                DolphinUtils.hideKeyboard(editTextLookFor);
                editTextLookFor.setText(tagText);
                editTextLookFor.setSelection(tagText.length());
                dolphinLoader.show();
                dolphinLoader.setVisibility(View.VISIBLE);
                lookforContainer.setVisibility(View.GONE);
                lookforHist.setVisibility(View.GONE);

                keyword = tagText;
                DolphinUtils.addSearchHistory(tagText);
                refreshHistoryTags();
                ((LookforPresenter) presenter).searchBooks(tagText);
            }

            @Override
            public void onTagLongClick(int position, String tagText) {

            }
        });


    }


    /**
     * Opens the book detail screen by the book's id.
     */
    @Override
    public void onLookforBook(LookforBook book, int position) {
        DolphinBewriteActivity.openBook(this, book._id);
    }

    @Override
    public void showBookResults(DolphinGlobalData globalData, String keyword) {
        // A null result, a missing list or an empty list is shown as an error, not as the empty
        // state.
        dolphinLoader.stopLoading();

        if (globalData == null || globalData.books == null || globalData.books.isEmpty()) {
            dolphinLoader.showError();
            return;
        }

        // Results sit in the loader area, so the suggestions and their container are hidden.
        dolphinLoader.setVisibility(View.VISIBLE);
        lookforContainer.setVisibility(View.GONE);


        lookforHist.setVisibility(View.GONE);

        dolphinLoader.stopLoading();
        lookforBookAdapter.setBooks(globalData.books);
        // Jumps back to the top so a new result set does not open mid-list.
        lookforBookList.scrollToPosition(0);

        // Highlights with the keyword field, the query stored when the search began, not with the
        // keyword parameter.
        lookforBookAdapter.setKeyword(this.keyword);

    }

    @Override
    public void onHeatBookClick(HeatBook book) {
        DolphinBewriteActivity.openBook(this, book._id);
    }


    /**
     * With no suggestions the screen is left as it is, so an empty reply does not hide the current
     * results.
     */
    @Override
    public void showKeywords(AdaptData adaptData, String keyword) {
        // 显示搜索建议

        if (null != adaptData && adaptData.keywords != null && !adaptData.keywords.isEmpty()) {


            lookforContainer.setVisibility(View.VISIBLE);

            lookforHist.setVisibility(View.VISIBLE);

            dolphinLoader.setVisibility(View.GONE);

            lookforAdaptAdapter.setResults(adaptData.keywords, keyword);
        }


    }

    @Override
    public void showHotBooks(LookforHotParent hotWordRoot) {
        dolphinLoader.stopLoading();
        // Keeps the whole list for later reshuffles, then shows ten random books; with fewer than
        // ten, all of them are shown in their original order.
        this.hotBooks = hotWordRoot.data;
        hotBookAdapter.setBooks(pickRandomBooks(hotBooks, 10));
    }

    /**
     * Callers show the loader first; this records the query, saves it to history, redraws the tags
     * and then searches.
     */
    public final void doSearch(String query) {
        this.keyword = query;
        DolphinUtils.addSearchHistory(query);
        refreshHistoryTags();

        ((LookforPresenter) presenter).searchBooks(query);
    }

    /**
     * Both loading-hide callbacks do the same thing: hide the loader.
     */
    @Override
    public void hideLoading() {
        dolphinLoader.hide();
    }

    @Override
    public void hideLoadingIndicator() {
        dolphinLoader.hide();
    }

    @Override
    public void showError() {
        dolphinLoader.showError();
    }

    @Override
    public void showEmptyResult() {
        dolphinLoader.showEmpty();
    }


    @Override
    public void onBackPressed() {
        // Back first clears a non-blank query and stays; a box that is empty or holds only spaces,
        // for example "  ", lets the screen close.
        if (!TextUtils.isEmpty(editTextLookFor.getText().toString().trim())) {
            editTextLookFor.setText("");
            return;
        }

        super.onBackPressed();
    }


    /**
     * Receives taps wired by the view binding and dispatches on the view id.
     */
    public void click(View view) {

        switch (view.getId()) {
            case R.id.ivLookfor:

                // A blank or space-only query is ignored, and the loader is not shown.
                String query = editTextLookFor.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    dolphinLoader.show();
                    doSearch(query);
                }

                break;

            case R.id.tvLookforClear:
                // Stores null under the history key, then sets the same empty state that
                // refreshHistoryTags shows when there is no history.
                PrefsStore.getInstance().putSerializable("lookfor_hist", null);
                lookforHistTags.setTags(new ArrayList<>());
                tvLookforClear.setVisibility(View.GONE);
                tvNoLookfor.setVisibility(View.VISIBLE);
                break;
            case R.id.tvLookforRefresh:
                // Reshuffles the cached hotBooks; no request is made.
                if (hotBookAdapter != null) {
                    hotBookAdapter.setBooks(pickRandomBooks(hotBooks, 10));
                }
                break;
            case R.id.ivBack:
                finish();
                break;

            // 清空搜索词
            case R.id.ivLookforClean:
                editTextLookFor.setText("");
                break;
        }
    }

    public final void refreshHistoryTags() {

        // Null and empty history both show tvNoLookfor, hide the clear button and empty the tags.
        List<String> lookForHistory = DolphinUtils.getSearchHistory();
        if (lookForHistory == null || lookForHistory.isEmpty()) {
            tvNoLookfor.setVisibility(View.VISIBLE);
            tvLookforClear.setVisibility(View.GONE);
            lookforHistTags.setTags(new ArrayList<>());
            return;
        }

        tvLookforClear.setVisibility(View.VISIBLE);
        tvNoLookfor.setVisibility(View.GONE);
        lookforHistTags.setTags(lookForHistory);
    }


    /**
     * Returns count distinct entries in random order. It returns the input list itself when
     * that list is null or empty, when count is 0, or when count exceeds its size. A
     * count of 1 or below returns one random book. Example: 25 books and 10 requested give 10
     * distinct books; 8 books and 10 requested give all 8 in their original order.
     */
    public List<HeatBook> pickRandomBooks(List<HeatBook> books, int count) {
        if (books == null || books.isEmpty() || count == 0 || count > books.size())
            return books;

        Random generator = new Random();
        List<Integer> pickedIndexes = new ArrayList<>();
        List<HeatBook> picked = new ArrayList<>();

        if (count <= 1) {
            picked.add(books.get(generator.nextInt(books.size())));
            return picked;
        }

        int pickedCount = 0;
        // pickedCount advances only for a new index, because a repeat is undone by pickedCount--.
        // The loop therefore ends after exactly count distinct indices, which exist since count
        // is at most the list size.
        while (pickedCount < count) {
            // Draws with replacement and skips repeats, so asking for all ten of ten books can
            // take many draws.
            int index = generator.nextInt(books.size());
            if (!pickedIndexes.contains(index)) {
                pickedIndexes.add(index);
                // picked follows draw order, so the books come out shuffled.
                picked.add(books.get(index));
            } else pickedCount--;
            pickedCount++;
        }
        return picked;
    }

    @Override
    public void onStringFlag(String keyword, boolean isAd) {
        // Same steps as a tag tap: the keyboard is hidden, the loader is shown over the suggestion
        // views, the query is saved and the tags redrawn, the box is filled with the cursor at its
        // end, then searchBooks runs.
        DolphinUtils.hideKeyboard(editTextLookFor);
        fromTag = true;
        this.keyword = keyword;
        dolphinLoader.setVisibility(View.VISIBLE);

        lookforContainer.setVisibility(View.GONE);

        lookforHist.setVisibility(View.GONE);

        DolphinUtils.addSearchHistory(keyword);
        refreshHistoryTags();

        editTextLookFor.setText(keyword);
        editTextLookFor.setSelection(keyword.length());
        dolphinLoader.show();
        this.keyword = keyword;
        DolphinUtils.addSearchHistory(keyword);
        refreshHistoryTags();
        ((LookforPresenter) presenter).searchBooks(keyword);
    }


    /**
     * Any click sent to this listener reloads hot words for the stored gender.
     */
    @Override
    public void onClick(View view) {
        ((LookforPresenter) presenter).loadHotWords(gender);
    }
}
