/*
 * Receives a finished blur and sets it as the ImageView's drawable. It takes resources from the
 * context of the ImageBlur that described the blur.
 */
package app.dolphin.reader.ui.blur;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a blurred bitmap in its ImageView.
 */
public class BlurCallback {
    public final BlurHelper.ImageBlur imageBlur;
    public final ImageView imageView;

    public BlurCallback(BlurHelper.ImageBlur imageBlur, ImageView imageView) {
        this.imageBlur = imageBlur;
        this.imageView = imageView;
    }

    public void onBlurred(Bitmap blurred) {
        // Passing resources lets the BitmapDrawable use the display's density.
        imageView.setImageDrawable(new BitmapDrawable(imageBlur.context.getResources(), blurred));
    }
}
