/*
 * Runs the app's main screen: a four-page pager kept in step with a bottom tab bar, plus a mini
 * player strip for the book being read aloud. initData gets the speech synthesizer ready, first
 * unpacking the bundled voice files when their folder is missing. initView builds the pages, may
 * open a rating or update dialog, and registers PlayerStateReceiver, which onDestroy unregisters.
 * Player broadcasts set the strip's cover, texts, spin animation and pause icon, and click handles
 * taps on the strip. A CAME_FROM extra, read in initView and onNewIntent, makes onResume reopen
 * the play dialog.
 */
package com.valvaza.maintext.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dolphinbook.haitun.R;
import com.iflytek.cloud.SpeechSynthesizer;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.fragment.AsSortFragment;
import com.valvaza.maintext.fragment.BookCityFragment;
import com.valvaza.maintext.fragment.DolphinFragment;
import com.valvaza.maintext.fragment.ManageFragment;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.service.DolphinPlayService;
import com.valvaza.maintext.ui.MajorPopPlay;
import com.valvaza.maintext.ui.adapter.DolphinMajorAdapter;
import com.valvaza.maintext.ui.majorbtm.MajorBtmLayout;

import app.util.DolphinUtils;
import app.reader.store.FileUtils;
import app.dialog.DolphinUpDialog;
import app.dialog.RatingDialog;
import app.dolphin.CurrentBook;
import app.dolphin.PrefsStore;
import app.dolphin.TooltipLayout;
import app.audio.MarketPrompter;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;
import app.executor.AppExecutor;
import lib.reader.core.mvp.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends BaseActivity implements RatingDialog.OnRatingActionListener, DolphinUpDialog.UpCloseListener {

    public ViewPager majorPager;
    public MajorBtmLayout majorBottom;
    public ImageView majorBookCover;
    public TextView  majorBookTitle;
    public TextView  majorBookAuthor;
    public ImageView majorBookPause;
    public MajorPopPlay majorPlayer;
    public BookCityFragment   bookCityFragment;
    public AsSortFragment sortFragment;
    public ManageFragment manageFragment;
    public DolphinFragment dolphinFragment;

    /**
     * Pages in pager order: book city, sort, manage, dolphin. The list is filled once in initView
     * and the same list is handed to the adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public RatingDialog           ratingDialog;
    public PlayerStateReceiver    playerReceiver;
    /**
     * Spins the strip's cover while playback runs. initView gives it a linear interpolator so the
     * spin keeps a constant speed.
     */
    public Animation              rotateAnimation;
    public DolphinMajorAdapter     majorAdapter;
    /**
     * Set when a launching intent carries CAME_FROM true; onResume consumes the flag and clears
     * it.
     */
    public boolean                cameFromPlayer;

    public DolphinUpDialog updateDialog;

    @Override
    public void onUpClose() {
        try {
            Uri uri =
                    Uri.parse("market://details?id=" + PrefsStore.getInstance().prefs.getString("POST_PACKNAME", "com.dolphinbook.haitun"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initData() {
        if (!FileUtils.hasXfttsDir()) {
            Single.<Boolean>create(emitter -> {
                String path = FileUtils.xfttsDir;
                ZipInputStream zipInputStream = new ZipInputStream(getAssets().open("players.zip"));
                while (true) {
                    ZipEntry zipEntry = zipInputStream.getNextEntry();
                    if (zipEntry == null) {
                        zipInputStream.close();
                        break;
                    }
                    String fileName = zipEntry.getName();
                    if (zipEntry.isDirectory()) {
                        // Directory entry names end in a separator, so the last character is
                        // dropped; for example "voices/" becomes "voices".
                        fileName = fileName.substring(0, fileName.length() - 1);
                        File folder = new File(path + File.separator + fileName);
                        // Unpacking stops at the first folder that already exists
                        if (folder.exists()) {
                            zipInputStream.close();
                            break;
                        }
                        folder.mkdirs();
                    } else {
                        File file =
                                new File(path + File.separator + fileName);
                        if (!file.exists()) {
                            // Parent folders are made first, so a file can be created even if its
                            // directory entry came later in the zip or is absent from it.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        // Opening the stream truncates any existing file. The loop then copies the
                        // current entry in chunks of at most 1024 bytes until read returns -1 at
                        // the end of that entry.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[1024];
                        while ((len = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            fileOutputStream.flush();
                        }
                        fileOutputStream.close();
                    }
                }
                // Reached after the last entry or an existing folder. An exception while unpacking
                // goes to onError instead, which does nothing, so the synthesizer is then left
                // uninitialised.
                emitter.onSuccess(true);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onSuccess(Boolean unpacked) {
                            // Runs on the main thread because of observeOn.
                            SpeechPlayer.getInstance(MainActivity.this).initSynthesizer();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } else {
            SpeechPlayer speechPlayer = SpeechPlayer.getInstance(this);
            // Built from the player's own context and init listener; parameters are applied only
            // when creation returned a synthesizer.
            speechPlayer.synthesizer = SpeechSynthesizer.createSynthesizer(speechPlayer.context, speechPlayer.initListener);
            if (speechPlayer.synthesizer != null) {
                speechPlayer.applyParameters();
            }
        }
    }

    @Override
    public void initView() {

        bookCityFragment = new BookCityFragment();
        fragments.add(bookCityFragment);
        sortFragment = new AsSortFragment();
        fragments.add(sortFragment);
        manageFragment = new ManageFragment();
        fragments.add(manageFragment);
        dolphinFragment = new DolphinFragment();
        fragments.add(dolphinFragment);
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.tab_dolphin_major));
        majorAdapter = new DolphinMajorAdapter(getSupportFragmentManager(), fragments, titles);
        majorPager.setAdapter(majorAdapter);
        // A limit equal to the page count, four here, keeps every page alive instead of rebuilding
        // pages after they are swiped away.
        majorPager.setOffscreenPageLimit(fragments.size());
        // Tab taps move only the pager; selectTab moves both views together.
        majorBottom.setOnItemSelectedListener((item, explicit, position) -> majorPager.setCurrentItem(position));
        // -1 marks the shared size as not yet measured, so this block fills it only once. The
        // resource metrics are written first, then replaced by the default display's metrics,
        // which getMetrics writes into the same object.
        if (TooltipLayout.screenWidth == -1) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            TooltipLayout.screenWidth = dm.widthPixels;
            TooltipLayout.screenHeight = dm.heightPixels;
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            TooltipLayout.screenWidth = dm.widthPixels;
            TooltipLayout.screenHeight = dm.heightPixels;
        }
        // This activity is the dialog's action listener, so its contact and rate choices land in
        // onGetContact and onGiveRate.
        if (MarketPrompter.getInstance().shouldShowPrompt(this)) {
            RatingDialog dialog = new RatingDialog(this);
            dialog.contentView.setOnClickListener(view -> dialog.submitRating(this, view));
            dialog.ratingBar.setOnRatingChangeListener(dialog::onRatingChanged);
            dialog.closeButton.setOnClickListener(dialog::onCloseClick);
            this.ratingDialog = dialog;
            ratingDialog.show();
        }
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.major_player_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // This line only ever sets the flag; clearing it is left to onResume.
        if (getIntent().getBooleanExtra("CAME_FROM", false)) cameFromPlayer = true;
        playerReceiver = new PlayerStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dolphin_tellexit");
        filter.addAction("dolphin_tellbegin");
        filter.addAction("dolphin_tellno_update");
        //注册广播
        registerReceiver(playerReceiver, filter);
        // A POST_TYPE of -1, the default, means no update is pending. Any other value shows the
        // update dialog, which back presses and outside taps cannot cancel.
        int type = PrefsStore.getInstance().prefs.getInt("POST_TYPE", -1);
        if (type != -1) {
            DolphinUpDialog updateDialog = new DolphinUpDialog(this);
            updateDialog.wentDestText.setOnClickListener(view -> DolphinUpDialog.onUpClick(MainActivity.this, view));
            updateDialog.closeButton.setOnClickListener(updateDialog::onCloseClick);
            this.updateDialog = updateDialog;
            updateDialog.setCancelable(false);
            // Type 1 also hides the close button, so the dialog shows no close control.
            if (type == 1) {
                updateDialog.closeButton.setVisibility(View.GONE);
            }
            updateDialog.show();
        }

    }


    /**
     * Shared tap handler that the view binding attaches to the strip's cover, pause button and
     * close button.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.majorBookCover:
                DolphinBook book = CurrentBook.getInstance().book;
                // With no current book the tap does nothing.
                if (book != null) showPlayDialog(book);
                break;
            case R.id.majorBookPause:
                // Passes the opposite of the current paused flag, so each tap asks for the other
                // state.
                DolphinPlayService.pause(this, !SpeechPlayer.paused);
                break;
            case R.id.ivtvDolphinPlayClose:
                // Only hides the strip; this case does not touch playback.
                majorPlayer.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("CAME_FROM", false)) cameFromPlayer = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs 250 ms after resume and is skipped if the activity is finishing by then.
        // Clearing the flag before reopening brings the play dialog back once per CAME_FROM
        // intent.
        Runnable runnable = () -> {
            if (cameFromPlayer && !MainActivity.this.isFinishing()) {
                cameFromPlayer = false;
                PlayDialogController.getInstance().resumeDialog(MainActivity.this);
            }
        };
        AppExecutor.mainHandler.postDelayed(runnable, 250);
    }

    @Override
    public void recreate() {
        // Pager and tab bar go back to the first page, then every adapter fragment is removed, so
        // the rebuilt activity starts without the old instances. commitAllowingStateLoss lets the
        // commit go through even after state was saved. A failure is ignored, so super.recreate
        // still runs.
        majorPager.setCurrentItem(0);
        majorBottom.setCurrentItem(0);
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : majorAdapter.getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
        super.recreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(playerReceiver);
    }

    @Override
    public void onGetContact() {
        sendFeedbackEmail(this);
    }

    @Override
    public void onGiveRate() {
        MarketPrompter.getInstance().openMarket(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void sendFeedbackEmail(Context context) {
        // The intent is wrapped in a chooser. A launch failure is swallowed. The rating dialog is
        // dismissed either way.
        String[] recipients = new String[]{getString(R.string.mail_dest)};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: URI limits ACTION_SENDTO to email apps; the address itself comes from
        // EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.give_the_suggest));
        try {
            context.startActivity(Intent.createChooser(intent, getString(R.string.chos_email_app)));
        } catch (Exception ignored) {
        }
        if (ratingDialog != null) ratingDialog.dismiss();
    }


    public void showPlayDialog(DolphinBook book) {
        PlayDialogController.getInstance().showDialog(book, this);
    }

    public void selectTab(int position) {
        // Moves the pager and the tab bar together, unlike the tab listener, which moves only the
        // pager.
        majorPager.setCurrentItem(position);
        majorBottom.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Updates the mini player strip from player broadcasts; as an inner class it writes straight
     * to the activity's views.
     */
    public class PlayerStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                // dolphin_tellbegin has no break: it shows the strip, then runs the same refresh
                // as dolphin_tellno_update.
                case "dolphin_tellbegin":
                    majorPlayer.setVisibility(View.VISIBLE);
                case "dolphin_tellno_update":
                    DolphinBook book = CurrentBook.getInstance().book;
                    if (book != null) {
                        String cover = book.cover;
                        // Below Lollipop every https in the cover URL is rewritten to http before
                        // loading.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            cover = cover.replace("https", "http");
                        }
                        // Loaded through the application instance rather than the activity and
                        // cropped to a circle. A colour placeholder shows while loading and a
                        // default image on error.
                        Glide.with(DolphinApplication.instance)
                                .load(cover)
                                .placeholder(R.color.dolphin_texts_D8D8D8)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .error(R.mipmap.ic_book_placer)
                                .into(majorBookCover);
                        majorBookTitle.setText(DolphinUtils.toLocaleText(book.bookName));
                        majorBookAuthor.setText(DolphinUtils.toLocaleText(book.author));
                    }
                    // A missing extra counts as playing, so the cover spins. When paused, the
                    // animation stops and the button shows the play icon.
                    boolean pause = intent.getBooleanExtra("extra_dolphin_pause", false);
                    if (!pause) majorBookCover.startAnimation(rotateAnimation);
                    else majorBookCover.clearAnimation();
                    majorBookPause.setImageResource(pause ? R.mipmap.ic_major_icon_play : R.mipmap.ic_major_icon_pause);
                    break;
                case "dolphin_tellexit":
                    majorPlayer.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
