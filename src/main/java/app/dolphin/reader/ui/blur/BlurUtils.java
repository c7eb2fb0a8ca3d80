package app.dolphin.reader.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurUtils {

    /**
     * A box blur of the bitmap scaled to factor.width x factor.height, run three times (close to a
     * Gaussian blur); the source bitmap is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap source, BlurHelper.Factor factor) {
        int w = factor.width;
        int h = factor.height;
        Bitmap out = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = factor.radius / 3;
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, r, 1, w);
            boxBlur(temp, pixels, h, w, r, w, 1);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs each of the lines of src into dst along one direction: a line has length pixels,
     * step apart, and lines start lineStep apart.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            // Sum of the window [-r, r] around pixel 0, edges repeated.
            for (int i = -r; i <= r; i++) {
                int c = src[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = (a / size) << 24 | (red / size) << 16 | (green / size) << 8 | blue / size;
                int in = src[start + Math.min(i + r + 1, length - 1) * step];
                int out = src[start + Math.max(i - r, 0) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
