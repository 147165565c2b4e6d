/*
 * Plain data carrier between PosterActivity and PosterDatabase. The six scalar values are fixed at
 * construction and exposed through getters. The two layer lists start empty and are handed out
 * live, so callers fill them in place. StickerLayer is a mutable record with public fields,
 * written by the editor and by the database cursor loop.
 */
package com.example.spc.postermaker.postermaker.database;

import com.example.spc.postermaker.logic.textmodule.TextInfo;

import java.util.ArrayList;

/**
 * One saved poster: its type ("USER"), the ratio PosterActivity opened with, the background (a
 * colour "#rrggbb" in bgColor, or an image file in bgImage), the thumbnail file, and its layers.
 * zIndex of each TextInfo and StickerLayer is the layer's place in the poster's stack.
 */
public class PosterTemplate {

    /**
     * saveTemplate never reads it. The editor passes 0, and templates read from the database carry
     * their row id.
     */
    private int id;
    private String type, ratio, bgColor, bgImage, thumbPath;
    /**
     * The getters return these lists themselves, so adding to the result changes the template.
     * saveTemplate and getTemplate both rely on this.
     */
    private ArrayList<TextInfo> textLayers = new ArrayList<>();
    private ArrayList<StickerLayer> stickerLayers = new ArrayList<>();

    public PosterTemplate(int id, String type, String ratio, String bgColor, String bgImage, String thumbPath) {
        this.id = id;
        this.type = type;
        this.ratio = ratio;
        this.bgColor = bgColor;
        this.bgImage = bgImage;
        this.thumbPath = thumbPath;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getRatio() {
        return ratio;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public ArrayList<TextInfo> getTextLayers() {
        return textLayers;
    }

    public ArrayList<StickerLayer> getStickerLayers() {
        return stickerLayers;
    }

    /** A sticker layer: its image file and where it sat on the poster (x, y, size in pixels). */
    public static class StickerLayer {
        public String imagePath;
        /**
         * x and y come from the view's getX and getY, and rotation from getRotation in degrees, as
         * the editor records them.
         */
        public float x, y, rotation;
        public int width, height, zIndex;

        public StickerLayer(String imagePath, float x, float y, int width, int height, float rotation, int zIndex) {
            this.imagePath = imagePath;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.zIndex = zIndex;
        }
    }
}
