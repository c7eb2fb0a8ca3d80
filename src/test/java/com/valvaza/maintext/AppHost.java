package com.valvaza.maintext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.CollectDatabase;
import app.database.HistoryDatabase;
import app.dolphin.PrefsStore;

/**
 * What the Android host does for the app under Robolectric: it launches an activity, runs the main
 * looper (while the app's background threads work), and starts each activity the app asks for,
 * as the system would. It can also read a screen's visible texts and draw it into a PNG.
 */
public class AppHost {

    public Activity current;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Bitmap frame;

    public AppHost() {
        // A new process: the app's singletons bind to this run's Application.
        PrefsStore.instance = null;
        CollectDatabase.instance = null;
        HistoryDatabase.instance = null;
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
        current = controller.get();
        idle(300);
        return (T) current;
    }

    /** The user leaves the app (home): the current screen is paused and stopped. */
    public void background() {
        controllerOf(current).pause().stop();
        idle(300);
    }

    /** The user comes back to the app: the current screen is restarted and resumed. */
    public void foreground() {
        controllerOf(current).restart().start().resume();
        idle(300);
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not started by the host: " + activity);
    }

    /** Runs the main looper for about this long, letting background work post its results. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawFrame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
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
