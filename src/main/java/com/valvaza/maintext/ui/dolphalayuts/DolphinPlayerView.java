/*
 * Shows a book's audio-player panel and forwards each user tap to the PlayerListener that the host
 * sets through setDolphinPlayerListener. Every tap handler except the one on the book name calls
 * the listener without a null check, so the listener must be set before the user can touch the
 * view. The view keeps a small amount of state: the playing flag behind the play button, and
 * timerIndex for the timer dialog. Each dialog is created anew on every tap and kept in a field so
 * that dismissDialogs can close whichever ones are still open. The host pushes book details, the
 * current chapter, the timer label and the collected state in through the setters.
 */
package com.valvaza.maintext.ui.dolphalayuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.ui.adapter.PlayerBackAdapter;
import com.valvaza.maintext.ui.adapter.TimerRadioAdapter;

import app.util.DolphinUtils;
import app.dialog.PlaybackDialog;
import app.dialog.SpeedDialog;
import app.dialog.TimerDialog;
import app.dialog.DolphinPlayerDialog;
import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import app.audio.AudioPlayer;
import app.executor.AppExecutor;
import app.model.text.TextParams;

import java.util.ArrayList;
import java.util.List;

public class DolphinPlayerView extends FrameLayout {
    public TextView writerText;
    public FrameLayout speakerLayout;
    public TextView nameText;
    public TextView nowChapterText;
    public TextView timeText;
    public ImageView collectIcon;
    public TextView collectText;
    public TextView contentText;
    public ImageView coverImage;
    public ImageView playButton;
    /**
     * Mirrors the play button icon. Only setPlaying changes it, so the icon and the flag stay in
     * step.
     */
    public boolean playing;
    public PlaybackDialog backDialog;
    public PlayerListener listener;
    /**
     * The timer row that the last selection chose. It starts at 0, so the first timer dialog shows
     * row 0 as checked.
     */
    public int timerIndex;
    /**
     * Each of these dialog fields is replaced every time its dialog opens. A field stays null
     * until its dialog has been opened once.
     */
    public TimerDialog timerDialog;
    public SpeedDialog speedDialog;
    public DolphinPlayerDialog chapterDialog;

    public DolphinPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public DolphinPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DolphinPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each of the three constructors calls this method. Inflating with this view as the root
     * attaches the layout's children directly under this FrameLayout.
     */
    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dolphin_player_view, this);
        writerText = v.findViewById(R.id.tvDolphinPlayWriter);
        speakerLayout = v.findViewById(R.id.speakerNative);
        ImageView closeButton = v.findViewById(R.id.ivtvDolphinPlayClose);
        contentText = v.findViewById(R.id.tvDolphinPlayContent);
        closeButton.setOnClickListener(v1 -> listener.close());
        TextView playbackText = v.findViewById(R.id.tvDolphinPlayBack);
        playbackText.setOnClickListener(v1 -> {
            List<TextParams> items = new ArrayList<>();
            // Builds one row per background title and pairs it by index with an id and a player
            // URL. The id and URL arrays must have at least as many entries as there are titles.
            // The row at the saved playback index is marked as checked.
            String[] bgTitles = getResources().getStringArray(R.array.dolphon_play_bg_title);
            String[] bgIds = getResources().getStringArray(R.array.dolphon_play_bg);
            List<String> urls = AudioPlayer.getInstance().urls;
            int index = DolphinPrefs.getDolphinPlayback();
            for (int i = 0; i < bgTitles.length; i++) {
                items.add(new TextParams(bgTitles[i], bgIds[i], index == i, urls.get(i)));
            }
            backDialog = new PlaybackDialog(getContext());
            backDialog.listener = (position, data) -> {
                // On a pick, the row's author field is handed to AudioPlayer.play through
                // AppExecutor rather than run inside the click. The playback switch is then turned
                // on, and the picked position is stored as DOLPHIN_PLAYBACK.
                TextParams textParams = items.get(position);
                if (textParams != null) {
                    AppExecutor.execute(() -> AudioPlayer.getInstance().play(textParams.author));
                }
                backDialog.playbackSwitch.setChecked(true, false);
                DolphinPrefs.setPlaybackSwitch(true);
                PrefsStore prefsStore = PrefsStore.getInstance();
                prefsStore.editor.putInt("DOLPHIN_PLAYBACK", position);
                prefsStore.editor.commit();
            };
            backDialog.playbackAdapter = new PlayerBackAdapter(backDialog);
            backDialog.playbackAdapter.setItems(items);
            backDialog.playbackList.setAdapter(backDialog.playbackAdapter);
            // Scrolls to the saved index so that the checked row is visible when the dialog opens.
            backDialog.playbackList.scrollToPosition(index);
            backDialog.show();
        });
        playButton = v.findViewById(R.id.tvDolphinPlayResume);
        ImageView previousButton = v.findViewById(R.id.ivDolphinPlayPrevious);
        previousButton.setOnClickListener(v1 -> listener.previous());
        ImageView nextButton = v.findViewById(R.id.ivDolphinPlayNext);
        nextButton.setOnClickListener(v1 -> listener.next());
        playButton.setOnClickListener(v1 -> {
            // Flips the local state first, so the listener receives the new value. For example, if
            // playing was false, the pause icon appears and the listener gets true.
            setPlaying(!playing);
            listener.setDolphinPlayPause(playing);
        });
        nameText = v.findViewById(R.id.tvDolphinPlayName);
        nameText.setOnClickListener(v1 -> {
            // This is the only handler that tolerates a null listener.
            if (listener != null) {
                listener.onNameClick();
            }
        });
        TextView exitText = v.findViewById(R.id.tvDolphinPlayExit);
        exitText.setOnClickListener(v1 -> listener.exit());
        TextView saveText = v.findViewById(R.id.tvDolphinPlaySave);
        saveText.setOnClickListener(v1 -> listener.save());
        nowChapterText = v.findViewById(R.id.tvDolphinNowChar);
        coverImage = v.findViewById(R.id.tvDolphinPlayImage);
        timeText = v.findViewById(R.id.tvDolphinPlayTime);
        v.findViewById(R.id.layoutDolphinPlayCollect).setOnClickListener(v1 -> {
            // Marks the book as collected straight after notifying the listener, whatever the
            // listener does. Nothing in this view switches it back.
            listener.collect();
            setCollected(true);
        });
        v.findViewById(R.id.layoutDolphinPlayTime).setOnClickListener(v1 -> {
            // Rebuilds the timer rows on every open, with the row at timerIndex checked.
            List<TextParams> timers = new ArrayList<>();
            String[] timerTexts = getResources().getStringArray(R.array.speaker_timer);
            for (int i = 0; i < timerTexts.length; i++) {
                timers.add(new TextParams(timerTexts[i], timerIndex == i));
            }
            timerDialog = new TimerDialog(getContext());
            timerDialog.listener = (position, data) -> {
                // Stores the position before the switch runs, so the next open checks this row
                // even when the position is above 5.
                timerIndex = position;
                // Position 0 clears the timer and resets the label through the -1 sentinel.
                // Positions 1 to 5 set 15, 30, 60, 90 or 120 minutes. A higher position only
                // updates timerIndex.
                switch (timerIndex) {
                    case 0:
                        setTimerText("", -1);
                        listener.cancelTimer();
                        break;
                    case 1:
                        listener.setTimer15();
                        break;
                    case 2:
                        listener.setTimer30();
                        break;
                    case 3:
                        listener.setTimer60();
                        break;
                    case 4:
                        listener.setTimer90();
                        break;
                    case 5:
                        listener.setTimer120();
                        break;
                }
            };
            TimerRadioAdapter timerAdapter = new TimerRadioAdapter(timerDialog);
            timerAdapter.setItems(timers);
            timerDialog.timerList.setAdapter(timerAdapter);
            timerDialog.titleView.setText(R.string.quit_play_timer);
            timerDialog.show();
        });
        v.findViewById(R.id.layoutDolphinPlaySpeed).setOnClickListener(v1 -> {
            speedDialog = new SpeedDialog(getContext());
            // Passes the chosen speed position through unchanged.
            speedDialog.listener = speedPosition -> listener.setDolphinSpeed(speedPosition);
            speedDialog.show();
        });
        v.findViewById(R.id.layoutDolphinPlayChars).setOnClickListener(v1 -> listener.showChapterList());
        v.findViewById(R.id.layoutDolphinPlayBack).setOnClickListener(v1 -> {
            chapterDialog = new DolphinPlayerDialog(getContext());
            // The chapter dialog receives the same listener, so its callbacks reach the host
            // directly.
            chapterDialog.playerCallback = listener;
            chapterDialog.show();
        });
        collectText = v.findViewById(R.id.tvDolphinCollect);
        collectIcon = v.findViewById(R.id.ivDolphinCollect);
    }

    /**
     * Dismisses only the dialogs that exist and are showing. A dialog that was never opened is
     * skipped through its null field.
     */
    public void dismissDialogs() {
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.dismiss();
        }
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();
        }
    }

    public void bindBook(DolphinBook book) {
        // A null book leaves the previous author, name and cover in place.
        if (book == null) {
            return;
        }
        writerText.setText(book.author);
        nameText.setText(DolphinUtils.toLocaleText(book.bookName));
        DolphinUtils.loadBookCover(book.cover, coverImage);
    }

    public void setNowChapter(String chapter) {
        nowChapterText.setText(chapter);
    }

    public void setTimerText(String text, long time) {
        // A time of -1 shows the default timer label and ignores text. Any other time shows text
        // as given.
        if (-1 == time) {
            timeText.setText(R.string.dolphin_set_timer);
            return;
        }
        timeText.setText(text);
    }

    public void setCollected(boolean collected) {
        // Updates the label, its selected state and the icon together, so all three always agree.
        collectText.setText(getResources().getString(collected ? R.string.dolphin_thisone_collected : R.string.dolphin_collect_thisone));
        collectText.setSelected(collected);
        collectIcon.setImageResource(collected ? R.mipmap.ic_dolphin_info_collect_done : R.mipmap.ic_dolphin_info_collect);
    }

    public void resetTimerText() {
        // Shows the same label as setTimerText with -1, but leaves timerIndex untouched. The timer
        // dialog will still check the last picked row.
        timeText.setText(R.string.dolphin_set_timer);
    }

    public void setContent(String content) {
        contentText.setText(DolphinUtils.toLocaleText(content));
    }

    public void setPlaying(boolean play) {
        // Only updates the state and the icon and does not call the listener. This lets the host
        // sync the button without getting an echo back.
        playing = play;
        playButton.setImageResource(playing ? R.mipmap.ic_dolphin_play_pause : R.mipmap.ic_dolphin_play_play);
    }

    public FrameLayout getSpeakerNative() {
        return speakerLayout;
    }

    public void setDolphinPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public interface PlayerListener {
        void setTimer120();

        void setTimer90();

        void setTimer60();

        void setTimer30();

        void setTimer15();

        void cancelTimer();

        void showChapterList();

        void setDolphinPlayPause(boolean play);

        void setDolphinSpeed(int speed);

        void setDolphinPlayer(TextParams playerData);

        void previous();

        void next();

        void collect();

        void exit();

        void close();

        void save();

        void onNameClick();
    }
}
