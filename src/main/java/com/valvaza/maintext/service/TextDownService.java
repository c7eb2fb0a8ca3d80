/*
 * Runs queued book text downloads as a started foreground service and reports their progress
 * through a notification and app broadcasts. A request arrives through enqueue as an
 * ACTION_TASKADD intent; onStartCommand passes it to addTask, which builds a TextDownTask with an
 * id from taskCounter. The completion and failure callbacks remove the task from tasks and post
 * startNextTask to the main looper after one second. startNextTask stops the service once tasks is
 * empty. Progress goes through dispatchProgress and updateProgressThrottled, which is gated by the
 * static running flag set in onCreate and cleared in onDestroy. Tapping the notification's delete
 * view broadcasts ACTION_CLEAN, and TextDownReceiver then finishes the service.
 */
package com.valvaza.maintext.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.serverconnect.textdown.TextDownData;

import app.util.DolphinUtils;
import app.textdown.chapterqueue.Task;
import app.textdown.chapterqueue.AbstractDownloadTask;
import app.textdown.chapterqueue.ChapterItem;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 本地文本下载
public class TextDownService extends Service {

    /**
     * Registered for ACTION_CLEAN in onCreate; onDestroy unregisters it and sets it back to null.
     */
    public TextDownReceiver receiver;

    /**
     * Incremented before each task is built, so the first id is 1, and ids are not reused while
     * this service instance lives.
     */
    public int taskCounter = 0;

    /**
     * Keyed by task id, which is the key the callbacks use to remove a task; every value is cast
     * to AbstractDownloadTask when read.
     */
    public final SparseArray<Task> tasks = new SparseArray<>();

    /**
     * True from onCreate until onDestroy; while it is false, updateProgressThrottled drops
     * progress updates.
     */
    public static boolean running;

    /**
     * Holds a single thread, so all work scheduled on scheduler runs on one worker thread;
     * onDestroy shuts it down.
     */
    public ExecutorService executor;

    public Scheduler scheduler;

    /**
     * Fired by the PendingIntent attached to the notification's delete view in
     * updateProgressNotification.
     */
    public class TextDownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The constant is the receiver of equals, so a null action just compares false.
            if (TextDownService.ACTION_CLEAN.equals(action)) {
                finishService();
            }
        }
    }

    /**
     * Built fresh for every progress update, and the given text is placed in the pending-text
     * view.
     */
    @NonNull
    public RemoteViews createRemoteViews(String text) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_textdown);
        views.setTextViewText(R.id.tvTextDownPending, text);
        return views;
    }

    /**
     * Null arguments are ignored; if the service is not running, startService creates it first,
     * and onCreate promotes it to the foreground.
     */
    public static void enqueue(Context context, TextDownData downloadData) {
        if (context == null || downloadData == null) {
            return;
        }
        Intent intent = new Intent(context, TextDownService.class);
        intent.setAction(ACTION_TASKADD);
        intent.putExtra(EXTRA_DATA, downloadData);
        context.startService(intent);
    }

    /**
     * Goes through the throttled path, so calls less than a second after the last shown update are
     * dropped.
     */
    public static void dispatchProgress(TextDownService service, ChapterItem chapterItem, TextDownData downloadData) {
        service.updateProgressThrottled(chapterItem, downloadData);
    }

    public static void dispatchBroadcast(TextDownService service, String action, TextDownData downloadData) {
        service.sendTaskBroadcast(action, downloadData);
    }

    /**
     * True when no task in tasks reports running, including when tasks is empty.
     */
    public static boolean canStartTask(TextDownService service) {
        return service.hasNoActiveTasks();
    }

    /**
     * Broadcasts ACTION_DONE before stopping the service.
     */
    public static void finish(TextDownService service) {
        service.finishService();
    }

    /**
     * Scans with TextDownData.equals, so addTask ignores a request whose data equals an existing
     * task's data; addTask calls this while already holding the same monitor.
     */
    public final synchronized boolean containsTask(TextDownData downloadData) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            AbstractDownloadTask task = (AbstractDownloadTask) tasks.valueAt(i);
            if (task.downloadData.equals(downloadData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads each task's running field directly, whereas startNextTask asks isRunning().
     */
    public final boolean hasNoActiveTasks() {
        int size = tasks.size();
        int activeCount = 0;
        for (int i = size - 1; i >= 0; i--) {
            AbstractDownloadTask downloadTask = (AbstractDownloadTask) tasks.valueAt(i);
            if (downloadTask.running) {
                activeCount++;
            }
        }
        return activeCount < 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextDownService.running = true;
        // updateProgressNotification reuses this id, so each progress update replaces this
        // notification instead of adding another.
        int notifId = 11111;
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(false)
                .setContentTitle(getString(R.string.cache_the_chapter))
                .setContentText(getString(R.string.xiazai_desc))
                .build();
        startForeground(notifId, notification);

        // One thread here means at most one task's scheduled work runs at any moment.
        executor = Executors.newFixedThreadPool(1);
        scheduler = Schedulers.from(executor);
        // The null check keeps the receiver from being registered twice.
        if (receiver == null) {
            receiver = new TextDownReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_CLEAN);
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Stops every task that is still held; the entries stay in tasks.
        int size = tasks.size();
        while (--size >= 0) {
            AbstractDownloadTask task = (AbstractDownloadTask) tasks.valueAt(size);
            task.stop();
        }
        // Cleared before the executor shuts down, so updates that arrive late no longer touch the
        // notification.
        TextDownService.running = false;
        executor.shutdown();

        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored; the base implementation's return value decides how the system
        // restarts the service.
        if (intent != null) {
            String action = intent.getAction();
            // An intent with no action ends the whole service.
            if (action == null) {
                finishService();
            } else {
                switch (action) {
                    case ACTION_TASKADD: {
                        TextDownData downloadData = intent.getParcelableExtra(EXTRA_DATA);
                        if (downloadData != null) {
                            addTask(downloadData);
                        }
                        break;
                    }
                    case ACTION_TASKREMOVE: {
                        // The EXTRA_URL value is compared with each task's book id; the scan runs
                        // from the highest index and stops only the first match.
                        String url = intent.getStringExtra(EXTRA_URL);
                        if (url != null) {
                            int size = tasks.size();
                            while (--size >= 0) {
                                AbstractDownloadTask task = (AbstractDownloadTask) this.tasks.valueAt(size);
                                TextDownData downloadData = task.downloadData;
                                if (downloadData != null && TextUtils.equals(url, downloadData.getBookId())) {
                                    task.stop();
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case ACTION_ING: {
                        // Gathers the data of every held task, newest index first, and broadcasts
                        // the list only when it is not empty.
                        ArrayList<TextDownData> list = new ArrayList<>();
                        int size = tasks.size();
                        while (--size >= 0) {
                            AbstractDownloadTask task = (AbstractDownloadTask) this.tasks.valueAt(size);
                            TextDownData data = task.downloadData;
                            if (data != null) {
                                list.add(data);
                            }
                        }
                        if (!list.isEmpty()) {
                            Intent ingIntent = new Intent(ACTION_ING);
                            ingIntent.putParcelableArrayListExtra(EXTRA_TASK_LIST, list);
                            sendBroadcast(ingIntent);
                        }
                        break;
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final synchronized void updateProgressNotification(ChapterItem chapterItem, TextDownData textDownData) {
        if (chapterItem == null || textDownData == null) {
            return;
        }
        // Example: 30 chapters downloaded over a range length of 120 gives 25.00%. A zero range
        // length gives a non-numeric float and no exception.
        float progress = (((float) textDownData.getDownloadedCount()) / textDownData.getRangeLength()) * 100.0f;
        // Gives two decimals, for example 33.333 becomes "33.33".
        String progressStr = new DecimalFormat("0.00").format(progress);
        // Without a source name the text is just the percentage with a leading space; with one,
        // the name follows in 《》 brackets.
        final String pendingText = chapterItem.source == null
                ? (" " + progressStr + "%")
                : (progressStr + "% 《" + chapterItem.source + "》");
        RemoteViews remoteView = createRemoteViews(pendingText);
        // 关闭广播
        Intent closeIntent = new Intent(ACTION_CLEAN);
        // A fixed request code with FLAG_UPDATE_CURRENT makes each update reuse the same broadcast
        // PendingIntent.
        remoteView.setOnClickPendingIntent(R.id.delete, PendingIntent.getBroadcast(this, 1, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setVibrate(null)
                .setContent(remoteView)
                .build();

        startForeground(11111, notification);
    }

    /**
     * Keeps one task running at a time: when one is active this returns without doing anything.
     * SparseArray keeps its keys in ascending order, so the loop starts the non-running task with
     * the lowest id, which is the oldest.
     */
    public void startNextTask() {
        if (tasks.size() == 0) {
            finishService();
            return;
        }
        if (!hasNoActiveTasks()) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            AbstractDownloadTask task = (AbstractDownloadTask) tasks.valueAt(i);
            if (!task.isRunning()) {
                task.start(scheduler);
                return;
            }
        }
    }

    /**
     * The counter only advances after the duplicate check passes, so a rejected request consumes
     * no id.
     */
    public final synchronized void addTask(TextDownData downloadData) {
        if (containsTask(downloadData)) {
            return;
        }
        ++taskCounter;
        new TextDownTask(taskCounter, downloadData) {
            @Override
            public void onFailure(TextDownData downloadData) {
                // Removes the entry only if this task is still held, so a repeated callback does
                // nothing.
                int index = tasks.indexOfValue(this);
                if (index >= 0) {
                    tasks.remove(taskId);
                }
                DolphinUtils.showToast(String.format(Locale.getDefault(), DolphinApplication.getAppString(R.string.download_book_fail), downloadData.getBookName()));
                sendTaskBroadcast(TextDownService.ACTION_TASKREMOVE, downloadData);
                // After the one-second delay on the main looper, startNextTask either starts the
                // next waiting task or stops the service if none are left.
                handler.postDelayed(() -> startNextTask(), 1000);
            }

            @Override
            public void onComplete(TextDownData downloadData) {
                int index = tasks.indexOfValue(this);
                if (index >= 0) {
                    tasks.remove(taskId);
                }
                sendTaskBroadcast(TextDownService.ACTION_TASKREMOVE, downloadData);
                handler.postDelayed(() -> startNextTask(), 1000);
            }
        };
    }

    /**
     * An inner class, so its callbacks can reach tasks, handler and the broadcast helpers;
     * reportFailure and reportComplete only forward to the abstract callbacks that addTask
     * implements.
     */
    public abstract class TextDownTask extends AbstractDownloadTask {
        public TextDownService service = TextDownService.this;
        public TextDownData progressData;

        public TextDownTask(int taskId, TextDownData data) {
            super(taskId, data);
            progressData = data;
        }

        public void reportFailure(TextDownData data) {
            onFailure(data);
        }

        public void reportComplete(TextDownData data) {
            onComplete(data);
        }
    }

    public final void sendTaskBroadcast(String action, TextDownData downloadData) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DATA, downloadData);
        sendBroadcast(intent);
    }

    /**
     * The ACTION_DONE broadcast goes out first; stopSelf leads to onDestroy, which does the
     * cleanup.
     */
    public final void finishService() {
        sendBroadcast(new Intent(ACTION_DONE));
        this.stopSelf();
    }

    /**
     * Starts at zero, so the first update always passes the one-second check.
     */
    public long lastUpdateTime;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Example: after an update shown at time t, a call at t+400 ms is dropped and a call at t+1100
     * ms is shown and becomes the new reference.
     */
    public final synchronized void updateProgressThrottled(ChapterItem chapterItem, TextDownData textDownData) {
        if (!TextDownService.running) {
            return;
        }
        if (System.currentTimeMillis() - lastUpdateTime < 1000) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        updateProgressNotification(chapterItem, textDownData);
    }

    // ---- Notification ----
    static final String NOTIFICATION_CHANNEL_ID = "DOLPHIN_TEXTDOWN";

    /**
     * Every action name starts with the channel id; the private ones are used only by intents
     * built in this class.
     */
    private static final String ACTION_CLEAN = NOTIFICATION_CHANNEL_ID + "_CLEAN";
    private static final String ACTION_TASKADD = NOTIFICATION_CHANNEL_ID + "_TASKADD";
    private static final String ACTION_TASKREMOVE = NOTIFICATION_CHANNEL_ID + "_TASKREMOVE";
    // 所有正在执行的任务内容
    public static final String ACTION_ING = NOTIFICATION_CHANNEL_ID + "_ING";
    // 全部任务完成
    public static final String ACTION_DONE = NOTIFICATION_CHANNEL_ID + "_DONE";
    /**
     * Key for the single TextDownData extra, used both by enqueue and by the task broadcasts.
     */
    private static final String EXTRA_DATA = "DOLPHIN_TEXTDOWN_ONE";
    private static final String EXTRA_URL = "DOLPHIN_TEXTDOWN_URL";
    public static final String EXTRA_TASK_LIST = "DOLPHIN_TEXTDOWN_TASKS";
}
