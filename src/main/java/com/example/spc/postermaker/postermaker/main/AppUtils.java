/*
 * Stateless static helpers. Two load the slide animations for the editor's panel. decodeBitmap
 * reads a content Uri twice, once for the size only and once for the pixels, so it can decode at a
 * reduced sample size.
 */
package com.example.spc.postermaker.postermaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.designing.postermaker.flyer.designer.bannermaker.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Show/hide animations of the preview panel and decoding of a picked image within a size.
 */
public class AppUtils {

    public static Animation inAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_up);
    }

    public static Animation outAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_down);
    }

    /**
     * Decodes the image at uri, sampled down by powers of two while it stays at least maxWidth x
     * maxHeight (callers pass the screen size and then fit it with resizeBitmap). Returns null
     * when the data is no image.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(uri);
        // With inJustDecodeBounds set, this pass returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeStream(is, null, options);
        is.close();
        int sample = 1;
        // Doubles the sample while the next halving still meets both limits. A 4000x3000 image
        // with limits 1000x700 goes 1, 2, 4 and stops at 4 because 4000/8 = 500 < 1000, so the
        // result is about 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        is = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        return bitmap;
    }
}
