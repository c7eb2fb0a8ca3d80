package com.valvaza.maintext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.AdManager;
import app.database.CollectDatabase;
import app.database.HistoryDatabase;
import app.dolphin.PrefsStore;
import app.reader.store.ReaderSettings;
import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * What the Android host does for the app under Robolectric: it launches an activity, runs the main
 * looper (while the app's background threads work, drawing a frame each step), starts each activity
 * the app asks for, and takes finished activities down, as the system would. It can also tap, read
 * a screen's visible texts and draw it into a PNG.
 */
public class AppHost {

    public Activity current;
    private ActivityController<? extends Activity> currentController;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Bitmap frame;

    public AppHost() {
        // A new process: the app's singletons bind to this run's Application, static flags start over.
        PrefsStore.instance = null;
        CollectDatabase.instance = null;
        HistoryDatabase.instance = null;
        ReaderSettings.instance = null;
        AdManager.instance = null;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A device has an ANDROID_ID; the app makes its device id from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5b3f1c2d9a7e4f60");
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return start(Robolectric.buildActivity(cls, intent), true);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(ActivityController<T> controller, boolean root) {
        // An activity started on top of a live one of the task is not the task's root.
        shadowOf(controller.get()).setIsTaskRoot(root);
        controller.setup();
        started.add(controller);
        currentController = controller;
        current = controller.get();
        idle(300);
        return (T) current;
    }

    /** The user leaves the app (home): the current screen is paused and stopped. */
    public void background() {
        currentController.pause().stop();
        idle(300);
    }

    /** The user comes back to the app: the current screen is restarted (which starts it) and resumed. */
    public void foreground() {
        currentController.restart().resume();
        idle(300);
    }

    /**
     * Runs the main looper until both its clock and the wall clock have moved on by this much,
     * letting background work post its results.
     */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long t = 0; t < millis || System.currentTimeMillis() < end; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            drawFrame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Finished activities are paused, stopped and destroyed; a recreated screen replaces its old instance. */
    private void settle() {
        for (ActivityController<? extends Activity> controller : started) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (currentController != null && currentController.get() != current) {
            current = currentController.get();
        }
        // When the current screen is gone, the user sees the live one below it.
        if (current != null && (current.isFinishing() || current.isDestroyed())) {
            for (ActivityController<? extends Activity> controller : started) {
                Activity activity = controller.get();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    currentController = controller;
                    current = activity;
                }
            }
        }
    }

    /** What the device's frames do: draw the screen (scrolls and animations advance in draw). */
    private void drawFrame() {
        if (current == null) {
            return;
        }
        View root = current.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    /** Starts the activity the app last asked for, if any; returns it (or null). */
    public Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            boolean root = true;
            for (ActivityController<? extends Activity> controller : started) {
                Activity earlier = controller.get();
                root &= earlier.isFinishing() || earlier.isDestroyed();
            }
            return start(Robolectric.buildActivity(cls, next), root);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view with this id on the current screen. */
    public void click(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + current.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle(300);
    }

    /**
     * Taps the text as a finger would: the on-screen view showing it, or its nearest clickable
     * ancestor. A showing dialog lies on top of the screen, so it is searched first.
     */
    public void clickText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, true) : null;
        tap(view != null ? view : find(current.getWindow().getDecorView(), text, true), text);
    }

    /** Taps the text inside one part of the screen (a list, a tab bar, a page), scrolled to if need be. */
    public void clickText(View within, String text) {
        tap(find(within, text, false), text);
    }

    private void tap(View view, String text) {
        if (view == null) {
            throw new IllegalArgumentException("no text on screen: " + text + " in " + texts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    private static View find(View view, String text, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && (!onScreen || view.getGlobalVisibleRect(new Rect()))
                && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on the current screen (on screen, not scrolled or paged away), in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen into target/screens/NAME.png. */
    public File screenshot(String name) throws Exception {
        View root = current.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
