package com.example.spc.postermaker.postermaker.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** resizeBitmap and getResizedDimensions fit an image within a box, keeping its aspect. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void resizingFitsWithinTheBoxKeepingTheAspect() {
        assertArrayEquals(new int[]{206, 367}, ImageUtils.getResizedDimensions(1080, 1920, 320, 367));
        assertArrayEquals(new int[]{320, 180}, ImageUtils.getResizedDimensions(1920, 1080, 320, 367));
        assertArrayEquals(new int[]{320, 320}, ImageUtils.getResizedDimensions(100, 100, 320, 367));
        Bitmap wide = ImageUtils.resizeBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 320, 364);
        assertEquals(320, wide.getWidth());
        assertEquals(160, wide.getHeight());
    }
}
