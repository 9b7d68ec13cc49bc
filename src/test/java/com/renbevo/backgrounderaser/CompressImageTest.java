/*
 * Exercises the two CompressImage bitmap helpers on solid-colour inputs under Robolectric. resize
 * must scale an image to fit inside a bounding box. sideBlur must fade the alpha only near each
 * edge and leave both the size and the source bitmap unchanged.
 */
package com.renbevo.backgrounderaser;

import static com.renbevo.backgrounderaser.TestSupport.solid;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renbevo.backgrounderaser.utils.CompressImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressImageTest {

    @Test
    public void resizeFitsTheBoxKeepingTheAspectRatio() {
        // Here 400x200 into 320x470 gives width ratio 0.8 and height ratio 2.35; the smaller ratio
        // wins, so the result is 320x160.
        Bitmap wide = CompressImage.resize(solid(400, 200, Color.RED), 320, 470);
        assertEquals(320, wide.getWidth());
        assertEquals(160, wide.getHeight());
        // Here 100x300 gives ratios 3.2 and about 1.567; 100 × 1.567 is 156.7, so 157 shows the
        // width is rounded, not truncated.
        Bitmap tall = CompressImage.resize(solid(100, 300, Color.RED), 320, 470);
        assertEquals(157, tall.getWidth());
        assertEquals(470, tall.getHeight());
    }

    @Test
    public void sideBlurFadesEachEdgeWithinTheRadiusOnly() {
        Bitmap source = solid(100, 60, Color.RED);
        Bitmap soft = CompressImage.sideBlur(source, 20);
        assertEquals(100, soft.getWidth());
        assertEquals(60, soft.getHeight());
        // Each triple is x, y and the expected alpha: 0 on the outermost pixels, about half (127)
        // at 10 px inside the 20 px radius, and opaque from 20 px in.
        int[][] alphaAt = {{0, 30, 0}, {99, 30, 0}, {50, 0, 0}, {50, 59, 0}, {10, 30, 127}, {50, 49, 127}, {20, 30, 255}, {50, 30, 255}};
        for (int[] point : alphaAt) {
            assertEquals(point[2], Color.alpha(soft.getPixel(point[0], point[1])), 1);
        }
        assertEquals(Color.RED, soft.getPixel(50, 30));
        // The fade is applied to a new bitmap; the input keeps its opaque corner.
        assertEquals(Color.RED, source.getPixel(0, 0));
    }
}
