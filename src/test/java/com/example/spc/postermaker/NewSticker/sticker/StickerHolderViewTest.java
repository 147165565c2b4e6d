/*
 * Drives StickerHolderView through a real activity layout, drawing it to a bitmap and feeding it
 * synthetic MotionEvents to check selection, dragging and two-finger scale and rotation. Selection
 * callbacks append to a shared list whose order and length the test asserts, so every tap and drag
 * is counted. Sticker positions are compared as percentages of the view width, and hit testing is
 * checked after the transform.
 */
package com.example.spc.postermaker.NewSticker.sticker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.NewSticker.util.StickerConfig;
import com.example.spc.postermaker.SecondStickerViewTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The holder shows the activity's stickers; tap selects, one finger drags, two scale and rotate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerHolderViewTest {

    private StickerHolderView view;
    /**
     * Receives every selection callback in order; the assertions index into it and check its
     * length.
     */
    private final List<Object> reported = new ArrayList<>();

    private void record() {
        view.setTextStickerSelectionCallback(new StickerHolderView.TextStickerSelectionCallback() {
            public void onImageStickerSelected(ImageSticker sticker, boolean changed) { reported.add(sticker); }
            public void onTextStickerSelected(TextStickerConfig sticker, boolean changed) { reported.add(sticker); }
            public void onSelectionCleared() { reported.add("cleared"); }
        });
    }

    // one event; xy holds each pointer's x and y
    private void touch(int action, float... xy) {
        // Pairs of floats become pointers with ids 0..n-1, so a move with two pairs carries both
        // fingers.
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int k = 0; k < n; k++) {
            props[k] = new PointerProperties();
            props[k].id = k;
            coords[k] = new PointerCoords();
            coords[k].x = xy[2 * k];
            coords[k].y = xy[2 * k + 1];
        }
        // Zero times, meta state, device, edge flags, source and flags, with precision 1, give a
        // bare event that only carries action and pointers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * With equal start and end points this acts as a tap; otherwise it is a single-step drag.
     */
    private void gesture(float x, float y, float toX, float toY) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, toX, toY);
        touch(ACTION_UP, toX, toY);
    }

    /**
     * Encodes pointer index 1 into the action bits, marking the second finger landing.
     */
    private static final int SECOND_DOWN = ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void activityShowsItsStickersAndTheyFollowTapDragPinchAndTwist() {
        // setup() runs the activity through resume, so the view is laid out and has a real width
        // and height.
        view = Robolectric.buildActivity(SecondStickerViewTestActivity.class).setup().get().findViewById(R.id.stickerHolderView);
        record();
        int w = view.getWidth(), h = view.getHeight();
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // sti_3 (blue) centred at 50% 70%, 0.9 of the width wide; the texts are white
        assertEquals(0xFF1E88E5, shown.getPixel(w / 10, h * 7 / 10));
        // the texts in add order, over the images
        StickerHolderView.PlacedSticker varni = view.stickers.get(4);
        assertEquals("Varni", ((TextStickerConfig) varni.sticker).text);
        float x = w * 0.7f, y = h * 0.8f;
        // A tap inside Varni's box must report that sticker as the first callback.
        gesture(x, y, x, y);
        assertSame(varni.sticker, reported.get(0));
        // A tap near the bottom-left corner hits no sticker and must report a cleared selection.
        gesture(5, h - 5, 5, h - 5);
        assertEquals("cleared", reported.get(1));
        gesture(x, y, x, y);
        gesture(x, y, x - 50, y - 40);
        // The re-select tap makes three entries; the drag that follows adds none, so dragging an
        // already selected sticker reports no new selection.
        assertEquals(3, reported.size());
        assertSame(varni, view.findStickerAt(x - 50, y - 40));
        // x is stored as a percentage of width: a 50 px drag from 70% on a 1000 px view gives 70 -
        // 5 = 65.
        assertEquals(70 - 5000f / w, varni.x, 0.01f);
        // fingers 100 px apart, spread to 200 px and turned by 90 degrees round their centre
        x -= 50;
        y -= 40;
        // Fingers start 100 px apart horizontally around the current point.
        touch(ACTION_DOWN, x - 50, y);
        touch(SECOND_DOWN, x - 50, y, x + 50, y);
        // Moving them to 200 px apart on a vertical line doubles their distance and turns the line
        // by 90 degrees, while their centre stays put so x must not change.
        touch(ACTION_MOVE, x, y - 100, x, y + 100);
        assertEquals(2f, varni.scale, 0.001f);
        assertEquals(90f, varni.angle, 0.001f);
        assertEquals(70 - 5000f / w, varni.x, 0.01f);
        // hit testing follows the turned, scaled box: its long side now stands upright
        assertSame(varni, view.findStickerAt(x, y - 100));
        // The point 100 px to the side lies outside the turned box, so some other result is
        // expected.
        assertNotSame(varni, view.findStickerAt(x + 100, y));
    }
}
