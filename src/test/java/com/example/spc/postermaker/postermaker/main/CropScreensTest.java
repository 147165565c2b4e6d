/*
 * Runs CropActivity and CropActivityTwo under Robolectric on the default screen, giving them
 * source bitmaps through the static fields their callers fill and reading results from their
 * static result fields. The 'value' and 'cropactivity' extras choose which static source is
 * cropped. The tests check each choice, the ratio buttons and their icons, the free crop, and the
 * sizing branches of fitToScreen. Sources are set before each start, and results are read after
 * the done button is clicked.
 */
package com.example.spc.postermaker.postermaker.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** CropActivity on the default 320x470 screen (sticker crops and colour picks: PosterActivityTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreensTest {

    /**
     * Returns a w x h ARGB_8888 bitmap of one colour, so any pixel of a crop tells which source it
     * came from.
     */
    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Builds and sets up the screen with 'value' always set; a cropactivity of 0 leaves that extra
     * out entirely, which is the form the sticker case uses.
     */
    static <T extends Activity> T start(Class<T> screen, String value, int cropactivity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("value", value);
        if (cropactivity != 0) {
            intent.putExtra("cropactivity", cropactivity);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable. Bitmaps are compared rather than
     * drawable objects, since a freshly loaded resource is a different object showing the same
     * pixels.
     */
    static boolean shows(TextView option, int drawable) {
        return ((BitmapDrawable) option.getCompoundDrawables()[1]).getBitmap()
                .sameAs(((BitmapDrawable) option.getResources().getDrawable(drawable, null)).getBitmap());
    }

    @Test
    public void eachCallerFormCropsItsOwnSource() {
        SelectOtherBGActivity.pickedBitmap = solid(300, 300, Color.RED);
        SelectBGActivity.selectedBitmap = solid(300, 300, Color.GREEN);
        OurBackground.selectedBitmap = solid(300, 300, Color.BLUE);
        PosterActivity.stickerBitmap = solid(300, 300, Color.YELLOW);
        // The arrays run in parallel: entry i is a caller's value extra, its cropactivity mode,
        // and the colour of the source it must crop.
        String[] values = {"image", "image", "images", "sticker"};
        int[] modes = {1, 2, 2, 0};
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            CropActivity activity = start(CropActivity.class, values[i], modes[i]);
            activity.findViewById(R.id.done).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // Every result is 320 wide, the default screen width, because fitToScreen widens a
            // 300x300 source to 320.
            assertEquals(320, CropActivity.resultBitmap.getWidth());
            // Pixel (160, 160) lies inside every crop, so its colour identifies the source that
            // was used.
            assertEquals(colors[i], CropActivity.resultBitmap.getPixel(160, 160));
        }
    }

    @Test
    public void cropActivityTwoInImageModeCropsThePickedImage() {
        SelectBGActivity.selectedBitmap = solid(300, 300, Color.GREEN);
        CropActivityTwo activity = start(CropActivityTwo.class, "image", 2);
        activity.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Color.GREEN, CropActivityTwo.croppedBitmap.getPixel(0, 0));
    }

    @Test
    public void ratiosMarkTheirIconAndFreeCropReturnsThePixelsUnderTheFrame() {
        // Builds a 160x160 gradient where pixel (x, y) is rgb(x, y, 99), so a crop that equals a
        // region of the fitted bitmap is pinned to that place.
        int[] pixels = new int[160 * 160];
        for (int p = 0; p < pixels.length; p++) {
            pixels[p] = Color.rgb(p % 160, p / 160, 99);
        }
        SelectBGActivity.selectedBitmap = Bitmap.createBitmap(pixels, 160, 160, Bitmap.Config.ARGB_8888);
        CropActivity activity = start(CropActivity.class, "image", 2);
        // Each name is both the button id and, for all but the first, the icon name; the oneone
        // button shows the custom-crop selected icon instead, while the custom button itself stays
        // normal.
        String[] names = {"oneone", "twothree", "fivefour", "threefour", "fourfive", "fourthree", "threetwo"};
        float[] ratios = {1f, 2 / 3f, 5 / 4f, 3 / 4f, 4 / 5f, 4 / 3f, 3 / 2f};
        TextView custom = (TextView) activity.findViewById(R.id.custom_crop);
        Resources res = activity.getResources();
        for (int i = 0; i < names.length; i++) {
            TextView option = (TextView) activity.findViewById(res.getIdentifier(names[i], "id", activity.getPackageName()));
            option.performClick();
            String icon = "ic_" + (i == 0 ? "custom_crop" : names[i]) + "_selected";
            assertTrue(shows(option, res.getIdentifier(icon, "drawable", activity.getPackageName())));
            assertTrue(shows(custom, R.drawable.ic_custom_crop_normal));
            Bitmap crop = activity.cropView.getCroppedImage();
            // The crop's width over its height must match the chosen ratio within 0.02, which
            // leaves room for integer rounding.
            assertEquals(ratios[i], (float) crop.getWidth() / crop.getHeight(), 0.02f);
        }

        // free crop keeps the last frame (3:2, rows 53..265 of the fitted 320x320) and ignores ratios
        Bitmap fitted = activity.sourceBitmap;
        // The last frame was 3:2 on the 320x320 fitted source: height 320 * 2 / 3 = 213, and top
        // (320 - 213) / 2 = 53.
        custom.performClick();
        assertTrue(shows(custom, R.drawable.ic_custom_crop_selected));
        // In free mode setAspectRatio must leave the frame alone, so the result still equals the
        // last 3:2 frame.
        activity.cropView.setAspectRatio(1, 1);
        activity.findViewById(R.id.done).performClick();
        assertTrue(CropActivity.resultBitmap.sameAs(Bitmap.createBitmap(fitted, 0, 53, 320, 213)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void fitToScreenFitsTheWidthOrTheHeightByBranch() {
        // fitToScreen is called directly; the 10x10 source only lets the activity start.
        SelectBGActivity.selectedBitmap = solid(10, 10, Color.RED);
        CropActivity activity = start(CropActivity.class, "image", 2);
        // area 320 x (470 - forcal)
        int[][] cases = {
                {640, 320, 103, 320, 160}, {200, 400, 103, 183, 367}, // wider than the screen; taller than the area
                {200, 200, 103, 320, 320}, {100, 200, 103, 183, 367}, // small: wider than 3:4; taller than 2:3
                {140, 200, 103, 320, 457}, {200, 400, 0, 235, 470}};  // small, in between; no offset
        // Each row holds source width, source height, the offset subtracted from 470, then the
        // expected width and height. With offset 103 the area is 320x367: 200x400 is bound by
        // height, giving 367 and width 367 / 2 = 183; 140x200 widens to 320 and 320 * 200 / 140 =
        // 457; with offset 0, 400 high becomes 470 and width 235.
        for (int[] c : cases) {
            Bitmap fitted = activity.fitToScreen(solid(c[0], c[1], Color.RED), c[2]);
            assertArrayEquals(new int[]{c[3], c[4]}, new int[]{fitted.getWidth(), fitted.getHeight()});
        }
    }
}
