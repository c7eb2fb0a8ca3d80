/*
 * Records the alpha of each dot the SpinnerDrawable paints by overriding Canvas.drawPath, first at
 * full drawable alpha and then at reduced alpha.
 */
package app.ui.loading;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinnerDrawableTest {

    // The loading view's spinner: the dots fade up to full opacity, scaled by any alpha set on the drawable.
    @Test
    public void dotsFadeUpToTheDrawablesAlpha() {
        List<Integer> alphas = new ArrayList<>();
        // Keeps each paint's alpha in draw order instead of drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(44, 44, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                alphas.add(paint.getAlpha());
            }
        };
        SpinnerDrawable spinner = new SpinnerDrawable();
        spinner.setBounds(0, 0, 44, 44);
        spinner.draw(canvas);
        // The twelfth path drawn is the fully opaque one.
        assertEquals(255, (int) alphas.get(11));

        alphas.clear();
        // 102 is 40% of 255.
        spinner.setAlpha(102);
        spinner.draw(canvas);
        // The first dot is 34 of 102, one third; at full drawable alpha the same share would be 85
        // of 255.
        assertEquals(34, (int) alphas.get(0));
        assertEquals(102, (int) alphas.get(11));
    }
}
