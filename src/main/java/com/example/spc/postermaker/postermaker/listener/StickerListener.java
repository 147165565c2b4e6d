/*
 * Sticker category tap callback; PosterActivity implements it to refill its sticker grid.
 */
package com.example.spc.postermaker.postermaker.listener;

/**
 * Told by the sticker category lists which category was tapped: its name, its row and true.
 */
public interface StickerListener {
    void onClick(String name, int position, boolean selected);
}
