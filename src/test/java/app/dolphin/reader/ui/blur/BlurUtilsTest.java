/*
 * Checks BlurUtils.blur on a half-black, half-white bitmap by reading back pixels around the seam.
 */
package app.dolphin.reader.ui.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurUtilsTest {

    // The cover's blur, sized as DolphinBewriteActivity sizes it, keeps the cover's size and
    // softens the edge between black and white; the cover itself stays as it was.
    @Test
    public void blurKeepsTheSizeAndSoftensEdges() {
        Bitmap cover = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.BLACK);
        // Columns 20 to 39 turn white, so the seam runs between x = 19 and x = 20.
        for (int y = 0; y < 30; y++) {
            for (int x = 20; x < 40; x++) cover.setPixel(x, y, Color.WHITE);
        }
        BlurHelper.Builder builder = BlurHelper.prepare(null);
        builder.factor.width = cover.getWidth();
        builder.factor.height = cover.getHeight();

        Bitmap blurred = BlurUtils.blur(RuntimeEnvironment.getApplication(), cover, builder.factor);

        assertEquals(40, blurred.getWidth());
        assertEquals(30, blurred.getHeight());
        // This is the red channel of the first white column on the middle row: 255 unblurred,
        // pulled below that by the black beside it.
        int edge = Color.red(blurred.getPixel(20, 15));
        assertNotEquals(0, edge);
        assertNotEquals(255, edge);
        assertEquals(Color.WHITE, cover.getPixel(20, 15));
    }
}
