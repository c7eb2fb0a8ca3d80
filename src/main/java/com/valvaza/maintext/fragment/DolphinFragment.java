/*
 * Drives the settings page: reading-time totals, gender and night-mode controls, a title built
 * from the device id, and a pager of two horizontal book rows (recently played and collected)
 * under a tab strip. refreshSettings copies preferences into the nightMode and male fields and
 * into the views. It runs when the view is built and whenever the page becomes visible; at that
 * point both rows are also reloaded on a background executor and applied on the main thread. click
 * handles taps routed by the binding, opening a gender or language radio dialog, the settings
 * screen or a share chooser.
 */
package com.valvaza.maintext.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinBewriteActivity;
import com.valvaza.maintext.activity.SettingActivity;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.base.BaseFragment;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.adapter.ItemViewAdapter;
import com.valvaza.maintext.ui.adapter.SetBookAdapter;
import com.valvaza.maintext.ui.adapter.SettingRadioAdapter;
import com.valvaza.maintext.ui.localviews.setting.ItemSettingView;
import com.valvaza.maintext.ui.switchbutton.SwitchView;

import app.util.DolphinUtils;
import app.dialog.SettingRadioDialog;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.reader.store.DateUtils;
import app.callback.DolphinBookOpenCallback;
import app.model.text.TextToggle;
import lib.reader.core.mvp.base.BasePresenter;

import app.config.ApiConfig;
import app.executor.AppExecutor;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

public class DolphinFragment extends BaseFragment implements DolphinBookOpenCallback {


    /**
     * Views filled in by DolphinFragment_ViewBinding. The share item has no field and is reached
     * only through click.
     */
    public ItemSettingView settingGender;
    public ImageView ivSettingGender;
    public ItemSettingView settingMySet;
    public ItemSettingView settingLan;
    public SwitchView switchBlack;
    public TextView tvSettingTitle;
    public ViewPager settingPager;
    public MagicIndicator settingIndictor;
    public ImageView icGenderLogo;
    public TextView tvReadingToday;
    public TextView tvReadingHole;

    /**
     * Kept in fields so each radio listener can dismiss its own dialog. Each tap on the matching
     * item replaces the previous dialog with a new one.
     */
    public SettingRadioDialog lanDialog;
    public SettingRadioDialog genderDialog;

    /**
     * Rolls the daily counter over first: when the stored day is not today, the day's reading time
     * is reset to zero and the current day is set to today, so the today label starts from zero on
     * a new day. Each duration is then split by DateUtils.toDurationParts and shown as its first
     * two parts joined together.
     */
    public final void refreshSettings() {
        if (!DolphinPrefs.isToday()) {
            DolphinPrefs.setDayTime(0L);
            DolphinPrefs.setCurrentDay(DateUtils.getToday());
        }

        // setUserVisibleHint can call this before the views are bound, so each view is checked for
        // null before use.
        if (tvReadingHole != null) {
            String[] totalTime = DateUtils.toDurationParts(DolphinPrefs.getWholeTime());
            tvReadingHole.setText(totalTime[0] + totalTime[1]);
        }

        if (tvReadingToday != null) {
            String[] todayTime = DateUtils.toDurationParts(DolphinPrefs.getDayTime());
            tvReadingToday.setText(todayTime[0] + todayTime[1]);
        }
        nightMode = DolphinPrefs.isDolphinNightMode();
        male = DolphinPrefs.getDolphinSex();
        // icGenderLogo is bound together with ivSettingGender, so this one null check covers both.
        if (ivSettingGender != null) {
            ivSettingGender.setImageResource(male ? R.mipmap.ic_dolphinset_boy : R.mipmap.ic_dolphinset_girl);
            icGenderLogo.setImageResource(male ? R.mipmap.ic_declare_man : R.mipmap.ic_declare_woman);
        }
        // The switch is updated 300 ms later on the main handler and is checked for null again,
        // because the view may be gone by then. The lambda reads the nightMode field when it runs,
        // not when it is posted.
        AppExecutor.mainHandler.postDelayed(() -> {
            if (switchBlack != null) {
                switchBlack.setChecked(nightMode, false);
            }
        }, 300);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Work happens only when the page becomes visible. Each reload reads on the executor and
        // posts to the main thread, where the adapter is null-checked because this can run before
        // initView has created it.
        if (isVisibleToUser) {
            refreshSettings();
            AppExecutor.execute(() -> {
                List<DolphinBook> recent = DolphinUtils.getRecentBooks();
                AppExecutor.mainHandler.post(() -> {
                    if (playedAdapter != null)
                        playedAdapter.setBooks(recent);
                });
            });

            AppExecutor.execute(() -> {
                List<DolphinBook> collected = DolphinUtils.getTopBooks();
                AppExecutor.mainHandler.post(() -> {
                    if (collectedAdapter != null)
                        collectedAdapter.setBooks(collected);
                });
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dolphin;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds the page once its views are bound: settings state first, then the title, the night
     * switch and both book pages.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        refreshSettings();
        // Worked example: a device id "a1b2c3d4e5" becomes "A1B2C3". An id of six characters or
        // fewer is used as is, without upper-casing.
        String name = DolphinUtils.getDeviceId();
        if (name.length() > 6) {
            name = name.substring(0, 6).toUpperCase();
        }
        tvSettingTitle.setText(String.format(getString(R.string.play_friend), name));
        // The new value inverts the stored preference, not the switch's state. It is committed
        // before the night overlay is updated.
        switchBlack.setOnClickCheckedListener(() -> {
            nightMode = !DolphinPrefs.isDolphinNightMode();
            PrefsStore store = PrefsStore.getInstance();
            store.editor.putBoolean("DOLPHIN_NIGHT_MODE", nightMode);
            store.editor.commit();
            DolphinApplication.instance.updateNightOverlay(getActivity());
        });

        // titles and views are filled in the same order, so index 0 is the recently played row and
        // index 1 the collected row, in both the pager and the tab strip.
        final List<String> titles = new ArrayList<>();
        List<View> views = new ArrayList<>();
        titles.add(getString(R.string.you_has_play));
        titles.add(getString(R.string.collected_book));

        // Inflated with no parent, so the layout parameters of the XML root are not applied.
        View recent = LayoutInflater.from(getContext()).inflate(R.layout.item_setting_pager, null);
        settingRecycler = recent.findViewById(R.id.settingRecycler);
        LinearLayoutManager recentLayout = new LinearLayoutManager(getContext());
        recentLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        settingRecycler.setLayoutManager(recentLayout);
        playedAdapter = new SetBookAdapter(this);
        settingRecycler.setAdapter(playedAdapter);
        // This first fill is posted 500 ms after the read, while the reload in setUserVisibleHint
        // posts at once. Either can run last, and whichever does decides what the row shows.
        AppExecutor.execute(() -> {
            List<DolphinBook> localBooks = DolphinUtils.getRecentBooks();
            AppExecutor.mainHandler.postDelayed(() -> {
                playedAdapter.setBooks(localBooks);
            }, 500);
        });
        views.add(recent);


        View collected = LayoutInflater.from(getContext()).inflate(R.layout.item_setting_pager1, null);
        settingRecycler1 = collected.findViewById(R.id.settingRecycler1);
        LinearLayoutManager collectedLayout = new LinearLayoutManager(getContext());
        collectedLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        settingRecycler1.setLayoutManager(collectedLayout);
        collectedAdapter = new SetBookAdapter(this);
        settingRecycler1.setAdapter(collectedAdapter);
        AppExecutor.execute(() -> {
            List<DolphinBook> localBooks = DolphinUtils.getTopBooks();
            AppExecutor.mainHandler.postDelayed(() -> {
                collectedAdapter.setBooks(localBooks);
            }, 500);
        });
        views.add(collected);

        final ItemViewAdapter pagerAdapter = new ItemViewAdapter(views, titles);
        settingPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both pages attached while the other one is
        // shown.
        settingPager.setOffscreenPageLimit(titles.size());

        settingIndictor.setBackgroundColor(getResources().getColor(R.color.transparent));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The tab count, the labels and each tab's tap target all read titles. A page added to
        // both titles and views therefore appears here too.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.dolphin_texts_FF6201));
                return indicator;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(getResources().getColor(R.color.dolphin_texts_333333));
                titleView.setSelectedColor(getResources().getColor(R.color.dolphin_texts_FF6201));
                titleView.setOnClickListener(view -> settingPager.setCurrentItem(index));
                return titleView;
            }
        });
        settingIndictor.setNavigator(commonNavigator);
        DolphinUtils.bindViewPager(settingIndictor, settingPager);
    }

    /**
     * Created in initView and null until then, which is why the reloads in setUserVisibleHint
     * check them.
     */
    public SetBookAdapter playedAdapter;
    public SetBookAdapter collectedAdapter;
    public RecyclerView settingRecycler;
    public RecyclerView settingRecycler1;

    /**
     * Dispatches on the tapped view's id. The gender and language cases build a dialog and reach
     * the shared show at the end. The settings-screen and share cases return early. An id with no
     * case leaves dialog null, so nothing happens.
     */
    public void click(View view) {
        Dialog dialog = null;
        switch (view.getId()) {
            case R.id.settingGender:
                List<TextToggle> genders = new ArrayList<>();
                // Position 0 is marked when male is true and position 1 when it is false, matching
                // the cases in the listener below.
                genders.add(new TextToggle(getString(R.string.dolphin_title1), male));
                genders.add(new TextToggle(getString(R.string.dolphin_title2), !male));
                genderDialog = new SettingRadioDialog(getContext());
                genderDialog.listener = new SettingRadioDialog.OnRadioSelectListener() {
                    @Override
                    public void onRadioSelect(int position) {
                        genderDialog.dismiss();
                        switch (position) {
                            case 0: {
                                // A change happens only when the choice differs from the stored
                                // sex and an activity is attached. Example: with sex stored as
                                // true, choosing position 0 does nothing, while position 1 sets
                                // male to false, saves it and recreates the activity. The dialog
                                // is dismissed first in every case.
                                if (!DolphinPrefs.getDolphinSex()
                                        && getActivity() != null) {
                                    male = true;
                                    DolphinPrefs.setDolphinSex(male);
                                    getActivity().recreate();
                                }
                                break;
                            }
                            case 1: {
                                if (DolphinPrefs.getDolphinSex()
                                        && getActivity() != null) {
                                    male = false;
                                    DolphinPrefs.setDolphinSex(male);
                                    getActivity().recreate();
                                }
                                break;
                            }
                        }
                    }
                };
                genderDialog.radioAdapter = new SettingRadioAdapter(genderDialog);
                genderDialog.radioAdapter.setItems(genders);
                genderDialog.radioList.setAdapter(genderDialog.radioAdapter);
                genderDialog.titleView.setText(R.string.splash_choose_gender);
                dialog = genderDialog;
                break;
            case R.id.settingMySet:
                SettingActivity.start(getContext());
                return;
            case R.id.settingLan:
                List<TextToggle> languages = new ArrayList<>();
                // The marked entry follows ApiConfig.isTraditional(); true marks the first entry.
                languages.add(new TextToggle(getString(R.string.tw_lan_set), ApiConfig.isTraditional()));
                languages.add(new TextToggle(getString(R.string.cn_lan_set), !ApiConfig.isTraditional()));
                lanDialog = new SettingRadioDialog(getContext());
                lanDialog.listener = new SettingRadioDialog.OnRadioSelectListener() {
                    @Override
                    public void onRadioSelect(int position) {
                        lanDialog.dismiss();
                        // Positions follow the languages list: 0 is "zh_tw" and 1 is "zh_cn". Recreate
                        // happens only on an actual change with an attached activity.
                        switch (position) {
                            case 0: {
                                if (!ApiConfig.isTraditional()
                                        && getActivity() != null) {
                                    ApiConfig.setLanguage(getContext(), "zh_tw");
                                    getActivity().recreate();
                                }
                                break;
                            }
                            case 1: {
                                if (ApiConfig.isTraditional()
                                        && getActivity() != null) {
                                    ApiConfig.setLanguage(getContext(), "zh_cn");
                                    getActivity().recreate();
                                }
                                break;
                            }
                        }
                    }
                };
                lanDialog.radioAdapter = new SettingRadioAdapter(lanDialog);
                lanDialog.radioAdapter.setItems(languages);
                lanDialog.radioList.setAdapter(lanDialog.radioAdapter);
                lanDialog.titleView.setText(R.string.splash_choose_lan);
                dialog = lanDialog;
                break;
            case R.id.settingShare:
                // The text is the localized share message followed by a store link, and the same
                // text is used as the chooser title.
                String shareText = DolphinUtils.toLocaleText(DolphinApplication.getAppString(R.string.this_is_goodbook)) + "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
                // Any exception while building or starting the intent, including one from a null
                // context when the fragment is detached, is printed and dropped.
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    shareIntent.setType("text/plain");
                    getContext().startActivity(Intent.createChooser(shareIntent, shareText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Opens the book by its _id alone, not by passing the whole object.
     */
    @Override
    public void onBookOpen(DolphinBook book) {
        DolphinBewriteActivity.openBook(getContext(), book._id);
    }
}
