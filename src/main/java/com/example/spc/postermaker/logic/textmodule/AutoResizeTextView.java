/*
 * Keeps a text view's font at the largest size that lets its wrapped text fit the padded box.
 * Every change of text, box size, largest size or smallest size reruns resizeText. resizeText
 * binary-searches between the two bounds, testing each candidate with fits, and sets the winner
 * through the superclass so the largest size stays what the caller chose. fits lays the text out
 * with a copy of the view's paint and also rejects any size at which a single word is wider than
 * the box.
 */
package com.example.spc.postermaker.logic.textmodule;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shrinks its text until it fits its box. The size set with setTextSize is the
 * largest it uses; setMinTextSize (pixels) the smallest.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private float maxTextSize;
    /**
     * In pixels; this size is used even when it does not fit.
     */
    private float minTextSize = 20;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the theme is the ceiling until setTextSize changes it.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Read back in pixels whatever unit was given, so the search always works in pixels.
        maxTextSize = getTextSize();
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    // the largest size from minTextSize to maxTextSize whose wrapped text fits the box
    private void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before layout the box is 0, and maxTextSize stays 0 until the constructor reads it. In
        // either case the search waits for a later onSizeChanged.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) return;
        // low is capped at max, so a minimum above the maximum cannot invert the range.
        float low = Math.min(minTextSize, maxTextSize), high = maxTextSize;
        if (!fits(high, width, height)) {
            // Halves the range until it is within half a pixel, and low only ever moves to a size
            // that fits. With bounds 10 to 100 and text that fits up to 37, it ends near 37.
            while (high - low > 0.5f) {
                float mid = (low + high) / 2;
                if (fits(mid, width, height)) low = mid; else high = mid;
            }
            // The last size known to fit, or the minimum when nothing larger did.
            high = low;
        }
        // super skips this class's override, so maxTextSize is not overwritten and resizeText is
        // not re-entered.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
    }

    private boolean fits(float size, int width, int height) {
        // A copy, so measuring at trial sizes leaves the view's own paint alone.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        CharSequence text = getText();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        // no word may be broken across lines
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) return false;
        }
        return layout.getHeight() <= height;
    }
}
