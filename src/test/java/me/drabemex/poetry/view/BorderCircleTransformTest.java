/*
 * Checks BorderCircleTransform with native graphics so that real pixels can be read. A 100 by 60
 * blue bitmap becomes a 40 by 40 circle whose centre (20, 20) keeps the source colour. Its left
 * edge at (1, 20) lies in the 4-pixel red border, and its corner (1, 1) is fully transparent. The
 * cache key must differ when only the image URL differs.
 */
package me.drabemex.poetry.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderCircleTransformTest {

    @Test
    public void cropsToABorderedCircleOfTheGivenSize() {
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        BorderCircleTransform transform = new BorderCircleTransform(40, 4, Color.RED, "http://x/1.png");
        Bitmap out = transform.transform(source);
        assertEquals(40, out.getWidth());
        assertEquals(40, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(20, 20));
        assertEquals(Color.RED, out.getPixel(1, 20));
        assertEquals(0, Color.alpha(out.getPixel(1, 1)));
        assertNotEquals(transform.key(), new BorderCircleTransform(40, 4, Color.RED, "http://x/2.png").key());
    }
}
