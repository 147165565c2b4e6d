/*
 * Holds the style and placement of one text layer as plain fields behind getters and setters, with
 * no validation or derived values. The no-argument constructor fills defaults so a fresh layer has
 * non-null strings, full alpha and black colour, while the long constructor copies every argument
 * as given. DraggableAdapter reads alpha, outlineWidth and backgroundName from it to build a
 * layer's preview swatch.
 */
package com.example.spc.postermaker.logic.textmodule;

import android.graphics.Color;

public class TextInfo {
    private int x;
    /**
     * DraggableAdapter reads this as 0–255 and divides it by 255f to get a view alpha, so the
     * default 255 gives 1.0 and 128 gives about 0.5.
     */
    private int alpha;
    /**
     * Zero means none. DraggableAdapter checks this before backgroundName and, when it is
     * non-zero, fills the preview swatch with this int taken as an ARGB colour.
     */
    private int outlineWidth;
    private int padding;
    private int positionX;
    private int positionY;
    private int width;
    private int rotation;
    private int height;
    /**
     * zIndex, layer, the shadow offsets and gravity are package-private, so classes in this
     * package can read or write them without the getters.
     */
    int zIndex;
    private int strokeWidth;
    private int opacity;
    private int color;

    private float scaleX;
    private float scaleY;
    private float letterSpacing;

    private int lineSpacing;
    int layer;
    /**
     * For backgroundName the string "0" means no background. DraggableAdapter looks up any other
     * value as a drawable resource name in the app package.
     */
    private String text, fontName, backgroundName, typefaceFile,imageName,fontStyle;
    private String fontPath;
    int shadowOffsetX;
    int shadowOffsetY;
    int gravity;


    /**
     * Every string field gets a non-null default, so callers can call equals on backgroundName
     * without a null check. Numeric fields not listed here, such as rotation, height, the
     * positions and the shadow offsets, stay 0.
     */
    public TextInfo() {
        alpha=255;
        outlineWidth=0;
        backgroundName="0";
        imageName="";
        layer=0;
        fontPath="";
        fontStyle="";
        text="";
        // Both scales start at 0, not 1.
        scaleX=0;
        scaleY=0;
        strokeWidth=0;
        padding=0;
        fontName = "";
        opacity = 100;
        color = Color.BLACK;
        typefaceFile = "";
    }

    /**
     * x is never set here, and null strings are stored as given.
     */
    public TextInfo(int positionX, String fontName, String text, int color, int opacity, int strokeWidth,
                    int padding, String background, int outlineWidth, int alpha, float scaleX, float scaleY,
                    int rotation, int height, float letterSpacing, String typefaceFile, int lineSpacing,
                    int shadowOffsetX, int shadowOffsetY, int gravity, int zIndex, int layer, String fontStyle,
                    String fontPath, String imageName) {
        // positionY and width have no parameter, so they keep 0 until their setters run. Several
        // neighbouring parameters share a type, so the arguments must follow this exact order; a
        // swapped pair still compiles.
        this.positionX = positionX;
        this.fontName = fontName;
        this.text = text;
        this.color = color;
        this.opacity = opacity;
        this.strokeWidth = strokeWidth;
        this.padding = padding;
        this.backgroundName = background;
        this.outlineWidth = outlineWidth;
        this.alpha = alpha;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.height = height;
        this.letterSpacing = letterSpacing;
        this.typefaceFile = typefaceFile;
        this.lineSpacing = lineSpacing;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.gravity = gravity;
        this.zIndex = zIndex;
        this.layer = layer;
        this.fontStyle = fontStyle;
        this.fontPath = fontPath;
        this.imageName = imageName;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height=height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    /**
     * Returns the stored value without clamping. setAlpha also accepts any int, so keeping it
     * within 0–255 is up to the caller.
     */
    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public String getTypefaceFile() {
        return typefaceFile;
    }

    public void setTypefaceFile(String typefaceFile) {
        this.typefaceFile = typefaceFile;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(int shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity){
        this.gravity=gravity;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
