/*
 * Lets callers tell image stickers from text stickers.
 */
package com.example.spc.postermaker.NewSticker.sticker;

public interface Sticker
{

    public enum StickerType
    {
        IMAGE,
        TEXT
    }

    public StickerType getType();
}
