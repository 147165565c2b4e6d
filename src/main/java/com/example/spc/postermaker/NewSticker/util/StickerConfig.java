/*
 * Keeps the app's Resources and display density in static fields that other sticker code reads
 * after init.
 */
package com.example.spc.postermaker.NewSticker.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen values the sticker code reads. init must run before stickers are added or touched.
 */
public class StickerConfig
{

    public static float density;
    /**
     * Package-private so DrawableUtils can read it; null until init runs.
     */
    static Resources resources;

    public static void init(Context context)
    {
        resources = context.getResources();
        density = resources.getDisplayMetrics().density;
    }
}
