/*
 * Drives a CropImageView laid out at 400x400 with a known gradient bitmap, sending touch drags and
 * aspect-ratio changes, then compares getCroppedImage with the same region cut straight from the
 * source. Because each pixel's red and green equal its x and y, a matching bitmap proves both the
 * frame's size and its place. setUp runs before each test, so every test starts from the view's
 * initial frame.
 */
package com.example.spc.postermaker.postermaker.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A fixed ratio holds through drags and edges; the crop is the pixels under the frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    // a 200x100 bitmap whose pixel (x, y) is rgb(x, y, 7), shown at scale 2 in a 400x400 view: bitmap (0,0) at view (0,100)
    Bitmap source;
    CropImageView view;

    @Before
    public void setUp() {
        view = new CropImageView(RuntimeEnvironment.getApplication());
        int[] pixels = new int[200 * 100];
        for (int p = 0; p < pixels.length; p++) {
            pixels[p] = Color.rgb(p % 200, p / 200, 7);
        }
        source = Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(source);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    /**
     * One full gesture, all at time 0: down at the first point, a single move, and up at the
     * second. The points are view coordinates, so bitmap point = (x / 2, (y - 100) / 2).
     */
    void drag(float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * The size is checked before the pixel comparison, so a wrong frame reports which dimension is
     * off.
     */
    void assertCrop(int left, int top, int width, int height) {
        Bitmap crop = view.getCroppedImage();
        assertEquals(width, crop.getWidth());
        assertEquals(height, crop.getHeight());
        assertTrue(crop.sameAs(Bitmap.createBitmap(source, left, top, width, height)));
    }

    @Test
    public void fixedRatioFrameKeepsItsRatioFreeFrameFollowsTheCorner() {
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
        // The first 1:1 frame is the largest centred square, 100x100 in the 200x100 bitmap, so its
        // left is (200 - 100) / 2 = 50.
        assertCrop(50, 0, 100, 100);
        // bottom-right corner to bitmap (130, 50): the wider side leads, the ratio stays 1:1
        drag(300, 300, 260, 200);
        // The corner moves from bitmap (150, 100) to (130, 50), giving 80x50; the wider side sets
        // 80x80.
        assertCrop(50, 0, 80, 80);
        // dragged far past the bitmap: the square stops at the bottom edge
        drag(260, 260, 390, 390);
        // The corner goes to bitmap (195, 145), so 145x145 is clamped to the 100-row height.
        assertCrop(50, 0, 100, 100);
        view.setAspectRatio(3, 2);
        // Switching to 3:2 refits the largest centred frame: the full height of 100 gives a width
        // of 150 and a left of (200 - 150) / 2 = 25.
        assertCrop(25, 0, 150, 100);
        view.setFixedAspectRatio(false);
        // free: the corner goes where the finger goes
        drag(350, 300, 360, 240);
        // The corner moves from bitmap (175, 100) to (180, 70), giving width 180 - 25 = 155 and
        // height 70.
        assertCrop(25, 0, 155, 70);
    }

    @Test
    public void croppedImageIsThePixelsUnderTheMovedFrame() {
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
        drag(200, 200, 140, 220); // 30 left, 10 down: it stops at the bottom edge
        // A move of 30 left and 10 down in bitmap terms gives left 50 - 30 = 20, while top 10 is
        // pushed back to 0 because the frame already spans all 100 rows.
        assertCrop(20, 0, 100, 100);
        view.setAspectRatio(2, 1);
        drag(400, 300, 380, 290);
        // 2:1 first refits to 200x100 at (0, 0); the corner then goes from bitmap (200, 100) to
        // (190, 95).
        assertCrop(0, 0, 190, 95);
        drag(100, 200, 120, 260);
        // Grabbing inside the frame at bitmap (50, 50) and moving to (60, 80) shifts it by (10,
        // 30), but top stops at 100 - 95 = 5.
        assertCrop(10, 5, 190, 95);
    }
}
