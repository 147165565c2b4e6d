/*
 * Hands callers a Typeface through a single getter.
 */
package com.example.spc.postermaker.NewSticker.sticker;

import android.graphics.Typeface;

public interface TypefaceProvider
{

    Typeface getTypeface();
}
