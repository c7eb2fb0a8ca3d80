/*
 * Plays a book aloud as an Android service that keeps a foreground notification. Callers use the
 * static helpers, and each sends one action string in an Intent to onStartCommand. That dispatches
 * to instance methods, which drive the shared SpeechPlayer and AudioPlayer and send broadcasts
 * with the outcome. The notification, rebuilt by updateNotification, shows the book name, current
 * chapter and remaining sleep-timer time. Its pause button loops back through DolphinPlayReceiver.
 * The paused flag, the current book and the timer fields are shared by the command handler, the
 * receiver and the Timer thread, and book stays null until a begin-play or chapter-update command
 * sets it.
 */
package com.valvaza.maintext.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import app.util.DolphinUtils;
import app.reader.store.DateUtils;
import app.audio.AudioPlayer;
import app.playback.SpeechPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class DolphinPlayService extends Service {
    /**
     * Holds the views from the most recent updateNotification call. The Glide callback writes the
     * cover into whatever this field holds when the image arrives.
     */
    public RemoteViews notificationViews;
    public DolphinBook book;
    public SpeechPlayer speechPlayer;
    public Timer playTimer;
    public TimerTask playTask;
    /**
     * Local pause flag that picks the notification icon and stops the sleep timer from counting.
     * It is kept apart from the static SpeechPlayer.paused.
     */
    public boolean paused;
    /**
     * Sleep-timer length in milliseconds, where -1 means no timer; formatRemainingTime shows an
     * empty string for -1.
     */
    public Long totalTime = -1L;
    /**
     * Grows by 1000 on each unpaused Timer tick and is compared with the timer length.
     */
    public int elapsedMillis;
    /**
     * Counts speech failures since the last startPlayback, which resets it to 0. The player can
     * also set it through setRetryCount.
     */
    public int retryCount;
    public DolphinPlayReceiver playReceiver;

    /**
     * A null context is ignored. onStartCommand reads the book back with getParcelableExtra under
     * the same key.
     */
    public static void beginPlay(Context context, DolphinBook book) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.putExtra("extra_dolphin_book", book);
        intent.setAction("play_begin_play");
        startServiceCompat(context, intent);
    }


    /**
     * On Android 8.0 and later, startForegroundService requires the service to call
     * startForeground soon after starting, and onCreate does that. Older versions use a plain
     * startService.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Meets the startForeground deadline before any book is known. Id 18888 is reused by
            // updateNotification, so later posts replace this notification rather than adding
            // another.
            Notification notification = new NotificationCompat.Builder(this, "dolphin_channel_play")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setOngoing(false)
                    .setContentTitle(getString(R.string.play_book))
                    .setContentText(getString(R.string.play_book))
                    .build();
            startForeground(18888, notification);
        }
        // The receiver handles the broadcast sent by the notification's pause button, and
        // onDestroy unregisters it and clears the field.
        if (playReceiver == null) {
            playReceiver = new DolphinPlayReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("dolphin_tellno_pause");
            registerReceiver(playReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped entirely, and an intent with no action stops the service.
        if (intent != null) {
            try {
                String action = intent.getAction();
                if (action != null) {
                    // The player is fetched again on every command, so each branch below works on
                    // the current instance.
                    speechPlayer = SpeechPlayer.getInstance(this);
                    // Any exception thrown in a branch is swallowed by the catch below, so a
                    // failing command leaves the service running in whatever state it reached.
                    switch (action) {
                        case "play_begin_play":
                            DolphinBook book = intent.getParcelableExtra("extra_dolphin_book");
                            if(book!=null) {
                                startPlayback(book);
                            }
                            break;
                        case "dolphin_tellquit":
                            this.exit();
                            this.stopSelf();
                            break;
                        case "dolphin_tellpause":
                            this.setPaused(intent.getBooleanExtra("extra_dolphin_pause", false));
                            break;
                        case "dolphin_tellupdate_chapter":
                            this.book = intent.getParcelableExtra("extra_dolphin_book");
                            this.updateNotification(this.book);
                            break;
                        // Stops and resumes speech, then sets paused from SpeechPlayer.hasText, so
                        // the notification shows the playing state only while the player has text.
                        case "dolphin_tellupdate":
                            this.retrySpeech();
                            sendBroadcast(new Intent("dolphin_telldopause"));
                            this.paused = !SpeechPlayer.hasText;
                            this.updateNotification(this.book);
                            break;
                        // Unlike the update case, this resumes without first stopping the
                        // synthesizer, then syncs paused and the notification the same way.
                        case "dolphin_tellspeed":
                            intent.getIntExtra("extra_dolphin_speed", 50);
                            this.advanceSpeech();
                            sendBroadcast(new Intent("dolphin_telldopause"));
                            this.paused = !SpeechPlayer.hasText;
                            this.updateNotification(this.book);
                            break;
                        case "dolphin_tellreset":
                            if (speechPlayer != null) {
                                // Resetting the position to 0 restarts speech from the beginning.
                                // Without a player, the service stops instead.
                                SpeechPlayer.position = 0;
                                speechPlayer.speak();
                            } else {
                                this.stopSelf();
                            }
                            break;
                        case "dolphin_tellonce_more":
                            if (speechPlayer != null) {
                                speechPlayer.speak();
                            }
                            break;
                        // Setting -1 cancels the sleep timer and redraws the notification; then
                        // speech stops and the service ends.
                        case "dolphin_tellresettime":
                            this.setTotalTime(-1L);
                            this.exit();
                            this.stopSelf();
                            break;
                        // Both load-end actions only relay a load-done broadcast.
                        case "dolphin_tellendload_inpop":
                        case "dolphin_tellendload":
                            sendBroadcast(new Intent("dolphin_tellloaddone"));
                            break;
                        // A missing extra gives -1, which cancels any running timer instead of
                        // starting one.
                        case "dolphin_telltimer":
                            this.setTotalTime(intent.getLongExtra("extra_dolphin_seletime", -1L));
                            break;
                        case "dolphin_tellshow_notify":
                            this.updateNotification(this.book);
                            break;
                        // Removes the notification, but the service keeps running because stopSelf
                        // is not called.
                        case "dolphin_tellcancel_notify":
                            this.stopForeground(true);
                            break;
                        default:
                    }
                } else {
                    this.stopSelf();
                }
            } catch (Exception ignored) {
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sent on each timer tick with the remaining time as text, plus totalTime, which is the full
     * timer length rather than what is left.
     */
    public final void notifyTimeOver() {
        Intent intent = new Intent("dolphin_telltimeover");
        String timeString = this.formatRemainingTime();
        intent.putExtra("extra_dolphin_timeover", timeString);
        intent.putExtra("speaker_now_time", this.totalTime);
        this.sendBroadcast(intent);
    }

    public final void reportError(String message) {
        Intent intent = new Intent("dolphin_tellfail");
        intent.putExtra("extra_dolphin_error", message);
        this.sendBroadcast(intent);
    }

    public final void notifyFailed() {
        this.sendBroadcast(new Intent("dolphin_tellfailed"));
    }

    public final void notifyLoadDone() {
        this.sendBroadcast(new Intent("dolphin_tellloaddone"));
    }

    /**
     * Resets the retry count, stores the book, shows the notification and installs the player
     * callbacks before speaking. If the player reports it is unavailable, only a failure broadcast
     * goes out.
     */
    public final void startPlayback(DolphinBook book) {
        this.retryCount = 0;
        this.book = book;
        this.updateNotification(book);
        speechPlayer = SpeechPlayer.getInstance(this);
        // Retries up to three times before reporting the failure and quitting
        speechPlayer.control = new SpeechPlayer.PlayerControl() {
            public void onFailed() {
                // With retryCount starting at 0, the first three failures raise it to 1, 2 and 3
                // and each retries. The fourth finds 3 and ends playback.
                if (retryCount < 3) {
                    ++retryCount;
                    DolphinPlayService.this.retrySpeech();
                } else {
                    DolphinPlayService.this.notifyFailed();
                    DolphinPlayService.this.notifyLoadDone();
                    // quit sends a dolphin_tellquit intent back to this service, so shutdown runs
                    // through onStartCommand as exit followed by stopSelf.
                    DolphinPlayService.this.quit(DolphinPlayService.this);
                }
            }

            @Override
            public void forwardError(String error) {
                // Passes the player's error message on as a dolphin_tellfail broadcast.
                DolphinPlayService.forwardError(DolphinPlayService.this, error);
            }

            @Override
            public void setRetryCount(int count) {
                retryCount = count;
            }

            @Override
            public void sendBottomOut() {
                DolphinPlayService.this.sendBottomOut();
            }
        };
        if (!speechPlayer.isAvailable()) {
            sendBroadcast(new Intent("dolphin_tellfailed"));
        } else {
            if (speechPlayer != null) {
                speechPlayer.speak();
            }
            this.sendBroadcast(new Intent("dolphin_tellbegin"));
        }
    }

    /**
     * Marks the shared player as having no text and as paused, then stops the synthesizer. The
     * exit broadcast is sent even when there is no player.
     */
    public final void exit() {
        if (speechPlayer != null && speechPlayer.synthesizer != null) {
            SpeechPlayer.hasText = false;
            speechPlayer.synthesizer.stopSpeaking();
            SpeechPlayer.paused = true;
        }

        sendBroadcast(new Intent("dolphin_tellexit"));
    }

    /**
     * Pauses or resumes the AudioPlayer and the speech synthesizer together. SpeechPlayer.paused
     * is kept in step only when a synthesizer exists. It then redraws the notification and
     * broadcasts the new state for other screens.
     */
    public void setPaused(boolean paused) {
        // Without a player, the pause state, notification and broadcast are all left untouched.
        if (speechPlayer == null) {
            return;
        }
        this.paused = paused;
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        if (paused) {
            audioPlayer.pause();
            if (speechPlayer.synthesizer != null) {
                SpeechPlayer.paused = true;
                speechPlayer.synthesizer.pauseSpeaking();
            }
        } else {
            audioPlayer.resume();
            if (speechPlayer.synthesizer != null) {
                SpeechPlayer.paused = false;
                speechPlayer.synthesizer.resumeSpeaking();
            }
        }
        updateNotification(book);

        Intent intent = new Intent("dolphin_tellno_update");
        intent.putExtra("extra_dolphin_pause", paused);
        sendBroadcast(intent);
    }

    /**
     * Calls resume without stopping the synthesizer first; this is the only difference from
     * retrySpeech.
     */
    public void advanceSpeech() {
        if (speechPlayer != null) {
            speechPlayer.resume();
        }

    }

    /**
     * Stops any current utterance before calling resume.
     */
    public void retrySpeech() {
        if (speechPlayer == null) {
            return;
        }
        if (speechPlayer.synthesizer != null) {
            speechPlayer.synthesizer.stopSpeaking();
        }
        speechPlayer.resume();
    }

    public final void sendBottomOut() {
        sendBroadcast(new Intent("dolphin_tellbtm_out"));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so all control goes through started
        // Intents.
        return null;
    }

    @Override
    public void onDestroy() {
        // A running sleep timer ends with the service, so no tick reposts the notification.
        if (playTimer != null) {
            playTimer.cancel();
        }
        // stopForeground removes the foreground notification, and cancelAll also clears every
        // other notification this app has posted.
        this.stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (playReceiver != null) {
            unregisterReceiver(playReceiver);
            playReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Each static helper from here on ignores a null context and sends one action to
     * onStartCommand through startServiceCompat, starting the service if it is not running.
     */
    public static void setSpeed(Context context, int speed) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellspeed");
        intent.putExtra("extra_dolphin_speed", speed);
        startServiceCompat(context, intent);
    }


    /**
     * Triggers the stop-and-resume handling in the dolphin_tellupdate branch.
     */
    public static void updateType(Context context, String type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellupdate");
        intent.putExtra("extra_dolphin_type", type);
        startServiceCompat(context, intent);
    }


    public static void updateChapter(Context context, DolphinBook book) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.putExtra("extra_dolphin_book", book);
        intent.setAction("dolphin_tellupdate_chapter");
        startServiceCompat(context, intent);
    }

    public static void pause(Context context, boolean pause) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellpause");
        intent.putExtra("extra_dolphin_pause", pause);
        startServiceCompat(context, intent);
    }

    /**
     * Relays a player error as a dolphin_tellfail broadcast that carries the message.
     */
    public static void forwardError(DolphinPlayService service, String error) {
        service.reportError(error);
    }

    /**
     * Stops playback by sending a command rather than calling stopSelf directly, so it also works
     * from callbacks and other components.
     */
    public static void quit(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellquit");
        startServiceCompat(context, intent);
    }

    public static void notifyLoadEnd(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellendload");
        startServiceCompat(context, intent);
    }

    public static void notifyLoadEndInPop(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellendload_inpop");
        startServiceCompat(context, intent);
    }

    public static void reset(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellreset");
        startServiceCompat(context, intent);
    }

    public static void resetTime(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellresettime");
        startServiceCompat(context, intent);
    }

    /**
     * millis is the sleep-timer length, and -1 clears the timer instead of setting one.
     */
    public static void setTimer(Context context, long millis) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_telltimer");
        intent.putExtra("extra_dolphin_seletime", millis);
        startServiceCompat(context, intent);
    }

    public static void showNotify(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellshow_notify");
        startServiceCompat(context, intent);
    }

    public static void cancelNotification(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DolphinPlayService.class);
        intent.setAction("dolphin_tellcancel_notify");
        startServiceCompat(context, intent);
    }

    /**
     * -1 cancels and discards the Timer and redraws the notification so its time field goes blank.
     * Any other value restarts the countdown from zero.
     */
    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
        if (totalTime == -1L) {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer.purge();
                playTimer = null;
            }

            this.updateNotification(this.book);
        } else {
            this.startTimer(totalTime);
        }
    }

    @NonNull
    public RemoteViews buildNotificationViews(String title, String contents, String time) {
        // Fresh views are built on every call from layout_play_notifi, filled with the title,
        // chapter name and remaining time.
        RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.layout_play_notifi);
        setViewText(views, R.id.settingRadioTitle, title);
        setViewText(views, R.id.tvSpeakerContent, contents);
        setViewText(views, R.id.tvSpeakerTime, time);
        return views;
    }

    public final void setViewText(RemoteViews view, @IdRes int resId, String text) {
        if (view == null) {
            return;
        }
        view.setTextViewText(resId, text);
    }

    /**
     * Synchronized, and called both from commands on the main thread and from each Timer tick on
     * the Timer's thread. Returns early while book is null.
     */
    public final synchronized void updateNotification(DolphinBook book) {
        if (book == null) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("CAME_FROM", true);
        // Tapping the notification opens MainActivity with CAME_FROM set. With request code 0 and
        // FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its extras refreshed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String currChaName = DolphinUtils.toLocaleText(book.getCurrChaName());
        notificationViews = this.buildNotificationViews(book.bookName, currChaName, this.formatRemainingTime());
        int resId = paused ? R.mipmap.ic_dolphin_play_pause : R.mipmap.ic_dolphin_play_play;
        notificationViews.setImageViewResource(R.id.pause, resId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "dolphin_channel_play")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setVibrate(null)
                .setContent(notificationViews)
                .setContentIntent(pendingIntent);
        Intent pauseAction = new Intent("dolphin_tellno_pause");
        // Request code 10000 and the pause_action extra 10000 must match the case handled in
        // DolphinPlayReceiver.
        pauseAction.putExtra("pause_action", 10000);
        PendingIntent pauseIntent = PendingIntent.getBroadcast(
                DolphinPlayService.this, 10000, pauseAction, PendingIntent.FLAG_UPDATE_CURRENT);
        // The cover is scaled to 42 by 48 dp, center-cropped and given 4 dp rounded corners.
        int width = DolphinUtils.dipToPx(42);
        int height = DolphinUtils.dipToPx(48);
        // The cover loads asynchronously. When it arrives, the callback puts it into
        // notificationViews and posts again under id 18888, so the notification can show first
        // without a cover and then update.
        Glide.with(this)
                .asBitmap()
                .override(width, height)
                .transform(new CenterCrop(), new RoundedCorners(DolphinUtils.dipToPx(4)))
                .placeholder(R.mipmap.ic_book_placer)
                .load(book.cover)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        notificationViews.setImageViewBitmap(R.id.ttscover, resource);
                        startForeground(18888, builder.build());
                    }
                });
        // The click intent is set on the views before the post below, which shows the notification
        // right away without waiting for the cover.
        notificationViews.setOnClickPendingIntent(R.id.pause, pauseIntent);
        startForeground(18888, builder.build());
    }

    /**
     * Discards any earlier Timer, resets the elapsed count and schedules a task every second,
     * starting at once. With a limit of 60000, the 60th unpaused tick brings elapsedMillis to
     * 60000, about 59 seconds in since the first tick runs immediately. That tick stops speech,
     * sends the bottom-out broadcast and stops the service.
     */
    public void startTimer(Long limit) {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer.purge();
            playTimer = null;
        }
        playTimer = new Timer();
        this.elapsedMillis = 0;
        playTask = new TimerTask() {
            @Override
            public void run() {
                // While paused, a tick counts nothing and posts nothing, so paused time does not
                // use up the timer.
                if (paused) {
                    return;
                }
                elapsedMillis += 1000;
                // Each counted tick broadcasts the remaining time and redraws the notification
                // from the Timer's thread.
                DolphinPlayService.this.notifyTimeOver();
                DolphinPlayService.this.updateNotification(book);
                if (elapsedMillis >= limit) {
                    if (speechPlayer != null) {
                        if (speechPlayer.synthesizer != null) {
                            SpeechPlayer.hasText = false;
                            speechPlayer.synthesizer.stopSpeaking();
                            SpeechPlayer.paused = true;
                        }
                    }
                    DolphinPlayService.this.sendBottomOut();
                    if (playTimer != null) {
                        playTimer.cancel();
                    }
                    // stopSelf leads to onDestroy, which cancels the timer again and removes the
                    // notifications.
                    DolphinPlayService.this.stopSelf();
                }

            }
        };
        playTimer.schedule(playTask, 0L, 1000L);
    }

    public final String formatRemainingTime() {
        // For example, a 60000 limit after 15 counted ticks passes 45000 to DateUtils.formatClock.
        return totalTime == -1L ? "" : DateUtils.formatClock(totalTime - this.elapsedMillis);
    }

    /**
     * As an inner class, it reads and writes the service's paused and book fields directly.
     */
    public class DolphinPlayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("dolphin_tellno_pause".equals(action)) {
                int pauseAction = intent.getIntExtra("pause_action", 0);
                switch (pauseAction) {
                    case 10000:
                        // setPaused also redraws the notification, but only when a player exists.
                        // The call below redraws in either case, so the icon follows the flipped
                        // flag even without a player.
                        paused = !paused;
                        setPaused(paused);
                        updateNotification(book);
                        break;
                }
            }
        }
    }

}
