/*
 * Holds the fixed settings of one text sticker. StickerHolderView reads the package-private fields
 * directly when measuring and drawing it, and getType reporting TEXT lets select cast it back to
 * this class.
 */
package com.example.spc.postermaker.NewSticker.sticker;

import android.graphics.Paint;

/**
 * A text sticker: its text, alignment, typeface (the default one when the provider is null), text
 * colour and outline colour.
 */
public class TextStickerConfig implements Sticker
{

    final String text;
    final Paint.Align align;
    final TypefaceProvider typefaceProvider;
    final int textColor;
    final int outlineColor;

    public TextStickerConfig(String text, Paint.Align align, TypefaceProvider typefaceProvider, int textColor, int outlineColor)
    {
        this.text = text;
        this.align = align;
        this.typefaceProvider = typefaceProvider;
        this.textColor = textColor;
        this.outlineColor = outlineColor;
    }

    @Override
    public StickerType getType()
    {
        return StickerType.TEXT;
    }
}
