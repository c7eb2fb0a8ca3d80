package app.dolphin.reader.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * One blur to run off the main thread (through a BlurRunnable on executor); the result goes to the
 * callback on the main thread.
 */
public class BlurTask {
    public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public final Context context;
    public final Bitmap bitmap;
    public final BlurHelper.Factor factor;
    public final BlurCallback callback;

    public BlurTask(Context context, Bitmap bitmap, BlurHelper.Factor factor, BlurCallback callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.factor = factor;
        this.callback = callback;
    }

    public void execute() {
        Bitmap blurred = BlurUtils.blur(context, bitmap, factor);
        new Handler(Looper.getMainLooper()).post(() -> callback.onBlurred(blurred));
    }
}
