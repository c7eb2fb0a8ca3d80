package app.dolphin.reader.ui.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture (the book page's cover) into a background.
 */
public class BlurHelper {

    public static Builder prepare(Activity activity) {
        return new Builder(activity);
    }

    /**
     * The blur's size: width and height of the blurred bitmap, and radius of the blur in pixels.
     */
    public static class Factor {
        public int width;
        public int height;
        public int radius = 25;
    }

    public static class Builder {
        public final Context context;
        public final Factor factor = new Factor();
        /**
         * Blur off the main thread (BlurTask.executor).
         */
        public boolean async = true;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public static class ImageBlur {
        public final Context context;
        public final Bitmap bitmap;
        public final Factor factor;
        public final boolean async;

        public ImageBlur(Context context, Bitmap bitmap, Factor factor, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
            this.async = async;
        }
    }
}
