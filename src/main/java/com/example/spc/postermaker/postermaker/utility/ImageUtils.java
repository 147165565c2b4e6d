/*
 * Static helpers scale bitmaps to fit a box, convert dp to pixels, decode resources at a reduced
 * sample size and load two bundled fonts. resizeBitmap gets its target size from
 * getResizedDimensions, so both share one fitting rule; the other methods stand alone and hold no
 * state.
 */
package com.example.spc.postermaker.postermaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * Bitmap sizing helpers and the app's two typefaces (font files in assets/fonts).
 */
public class ImageUtils {

    // Scales the bitmap to the largest size that fits within maxWidth x maxHeight, keeping its aspect.
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int[] size = getResizedDimensions(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight);
        return Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
    }

    // {width, height} of a width x height image fitted within maxWidth x maxHeight, keeping its aspect.
    public static int[] getResizedDimensions(int width, int height, int maxWidth, int maxHeight) {
        // The smaller of the two ratios makes both sides fit, e.g. 400x200 into 100x100 gives
        // min(0.25, 0.5) = 0.25, so 100x50.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // Each side is kept at least 1 because createScaledBitmap rejects a zero width or height,
        // which rounding a very thin image could produce.
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the screen density and rounds, e.g. 16 dp at density 2.0 gives 32 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Decodes a drawable, sampled down by the largest power of two that keeps it at least reqWidth x reqHeight.
    public static Bitmap decodeSampledBitmap(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        // Doubles while the next halving still meets both minimums, e.g. 2000x1000 with 400x200
        // requested stops at 4, decoding about 500x250.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Must be reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Creates a new Typeface from the asset on every call; nothing is cached.
     */
    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
    }
}
