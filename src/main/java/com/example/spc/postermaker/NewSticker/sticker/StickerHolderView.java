/*
 * Keeps an ordered list of image and text stickers, draws them in that order and edits the
 * selected one with touch gestures. Each sticker stores its centre as a percentage of the view and
 * its width as a fraction of the view's width. baseSize turns these back into pixels on every draw
 * and hit test, so stickers follow the view when it is resized. onTouchEvent snapshots the
 * selected sticker when the tracker starts a new reference, then applies the tracker's transform
 * to that snapshot on each move. A tap runs findStickerAt and hands the result to select, which
 * reports it through the callback.
 */
package com.example.spc.postermaker.NewSticker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.spc.postermaker.NewSticker.util.TouchGestureTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws image and text stickers. A tap selects the sticker under the finger (or clears the
 * selection on empty space); one finger drags the selected sticker, two fingers scale and rotate it.
 */
public class StickerHolderView extends View
{

    /**
     * Told the outcome of every tap. changed is false when the tapped sticker was already
     * selected, so a listener can tell a re-tap from a new pick.
     */
    public interface TextStickerSelectionCallback
    {
        void onImageStickerSelected(ImageSticker sticker, boolean changed);

        void onTextStickerSelected(TextStickerConfig sticker, boolean changed);

        void onSelectionCleared();
    }

    /**
     * One sticker on the view: centre x and y in percent of the view, width as a fraction of the
     * view's width (times the gesture scale), angle in degrees.
     */
    static class PlacedSticker
    {
        final Sticker sticker;
        final Drawable drawable;
        /**
         * Fixed at creation; afterwards only scale changes the drawn size.
         */
        final float size;
        /**
         * onTouchEvent rewrites x, y, scale and angle while this sticker is selected.
         */
        float x, y, scale, angle;

        PlacedSticker(Sticker sticker, Drawable drawable, float x, float y, float scale, float size)
        {
            this.sticker = sticker;
            this.drawable = drawable;
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.size = size;
        }
    }

    /**
     * This is the drawing order, so the last entry is on top; findStickerAt walks it backwards for
     * that reason.
     */
    final List<PlacedSticker> stickers = new ArrayList<>();
    /**
     * null when nothing is selected; gestures then change no sticker.
     */
    PlacedSticker selected;
    private TextStickerSelectionCallback callback;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint();
    /**
     * The selected sticker's values at the last snapshot. Each move adds the whole transform since
     * the snapshot to these, not to the current values, so increments never pile up.
     */
    private float startX, startY, startScale, startAngle;

    public StickerHolderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.YELLOW);
    }

    public void setTextStickerSelectionCallback(TextStickerSelectionCallback callback)
    {
        this.callback = callback;
    }

    /**
     * x and y: the sticker's centre in percent of the view; size: its width as a fraction of the
     * view's width; select: make it the selected sticker.
     */
    public void addImageSticker(ImageSticker sticker, float x, float y, float scale, float size, boolean select)
    {
        // The drawable is loaded once here and kept. A non-null drawable is what marks an image
        // sticker for baseSize and onDraw.
        add(new PlacedSticker(sticker, ContextCompat.getDrawable(getContext(), sticker.getResourceId()), x, y, scale, size), select);
    }

    public void addTextSticker(TextStickerConfig sticker, float x, float y, float scale, float size, boolean select)
    {
        // A null drawable marks a text sticker, whose box is measured from its text on each draw.
        add(new PlacedSticker(sticker, null, x, y, scale, size), select);
    }

    private void add(PlacedSticker placed, boolean select)
    {
        stickers.add(placed);
        if (select)
        {
            selected = placed;
        }
        invalidate();
    }

    // Unscaled width and height in pixels; for text it also sets textPaint up to draw it.
    private float[] baseSize(PlacedSticker placed)
    {
        float width = placed.size * getWidth();
        if (placed.drawable != null)
        {
            // Height keeps the drawable's aspect ratio. A 200x100 drawable at size 0.25 in a
            // 1080-pixel-wide view is 270 by 135.
            return new float[]{width, width * placed.drawable.getIntrinsicHeight() / placed.drawable.getIntrinsicWidth()};
        }
        TextStickerConfig text = (TextStickerConfig) placed.sticker;
        textPaint.setTypeface(text.typefaceProvider != null ? text.typefaceProvider.getTypeface() : Typeface.DEFAULT);
        textPaint.setTextAlign(text.align);
        // Measures at size 100 first, then scales the size so the text is exactly width wide. Text
        // 600 px wide at size 100 with a 300 px target gives size 50; the height is the
        // ascent-to-descent span at that size.
        textPaint.setTextSize(100);
        textPaint.setTextSize(100 * width / textPaint.measureText(text.text));
        return new float[]{width, textPaint.descent() - textPaint.ascent()};
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        for (PlacedSticker placed : stickers)
        {
            float[] size = baseSize(placed);
            canvas.save();
            // Translate, rotate, then scale, so rotation and scale act about the sticker's centre.
            // An x of 50 in a 1080-pixel-wide view puts the centre at 540.
            canvas.translate(placed.x * getWidth() / 100, placed.y * getHeight() / 100);
            canvas.rotate(placed.angle);
            canvas.scale(placed.scale, placed.scale);
            if (placed.drawable != null)
            {
                placed.drawable.setBounds((int) (-size[0] / 2), (int) (-size[1] / 2), (int) (size[0] / 2), (int) (size[1] / 2));
                placed.drawable.draw(canvas);
            }
            else
            {
                TextStickerConfig text = (TextStickerConfig) placed.sticker;
                float textX = text.align == Paint.Align.LEFT ? -size[0] / 2 : text.align == Paint.Align.RIGHT ? size[0] / 2 : 0;
                // Shifts the baseline so the ascent-to-descent span is centred on the origin,
                // matching the frame.
                float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
                // Stroke first, then fill on top, so the fill hides the inner half of the outline
                // and only the outer rim shows in outlineColor.
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(textPaint.getTextSize() / 10);
                textPaint.setColor(text.outlineColor);
                canvas.drawText(text.text, textX, baseline, textPaint);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(text.textColor);
                canvas.drawText(text.text, textX, baseline, textPaint);
            }
            if (placed == selected)
            {
                // Drawn inside the transformed canvas, so the frame follows rotation and scale,
                // and its stroke width scales too.
                canvas.drawRect(-size[0] / 2, -size[1] / 2, size[0] / 2, size[1] / 2, framePaint);
            }
            // Undoes this sticker's transform so the next one starts from the view's own
            // coordinates.
            canvas.restore();
        }
    }

    /**
     * The topmost sticker whose rotated and scaled box holds the point (view pixels), or null.
     */
    PlacedSticker findStickerAt(float px, float py)
    {
        for (int i = stickers.size() - 1; i >= 0; i--)
        {
            PlacedSticker placed = stickers.get(i);
            float[] size = baseSize(placed);
            // Maps the point into the sticker's unrotated, unscaled frame. The offset from the
            // centre is rotated by the negative angle and divided by scale, then compared with
            // half the base size.
            double angle = Math.toRadians(-placed.angle);
            float dx = px - placed.x * getWidth() / 100;
            float dy = py - placed.y * getHeight() / 100;
            double localX = (dx * Math.cos(angle) - dy * Math.sin(angle)) / placed.scale;
            double localY = (dx * Math.sin(angle) + dy * Math.cos(angle)) / placed.scale;
            if (Math.abs(localX) <= size[0] / 2 && Math.abs(localY) <= size[1] / 2)
            {
                return placed;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        TouchGestureTracker tracker = new TouchGestureTracker(event, 1, 0, 0);
        // A new reference snapshot (down, or the finger count changed): later deltas start here.
        if (tracker.isSnapshotPending() && selected != null)
        {
            startX = selected.x;
            startY = selected.y;
            startScale = selected.scale;
            startAngle = selected.angle;
        }
        // Moves only matter with a selected sticker; without one they are ignored but still
        // consumed.
        if (tracker.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null)
        {
            TouchGestureTracker.GestureTransform transform = tracker.computeTransform();
            // The tracker's pixel translation becomes percent: 54 px on a 1080-pixel-wide view
            // adds 5 to x.
            selected.x = startX + transform.translateX * 100 / getWidth();
            selected.y = startY + transform.translateY * 100 / getHeight();
            selected.scale = startScale * transform.scale;
            selected.angle = startAngle + transform.angleDelta;
            invalidate();
        }
        else if (tracker.getActionMasked() == MotionEvent.ACTION_UP && tracker.isTapped())
        {
            select(findStickerAt(tracker.getRelativeX(0), tracker.getRelativeY(0)));
        }
        // Returns true for every event so the view keeps receiving the rest of each gesture.
        return true;
    }

    private void select(PlacedSticker placed)
    {
        // Reports every tap through the callback with no null check, so
        // setTextStickerSelectionCallback must run before the first tap.
        boolean changed = placed != selected;
        selected = placed;
        if (placed == null)
        {
            callback.onSelectionCleared();
        }
        else if (placed.sticker.getType() == Sticker.StickerType.IMAGE)
        {
            callback.onImageStickerSelected((ImageSticker) placed.sticker, changed);
        }
        else
        {
            callback.onTextStickerSelected((TextStickerConfig) placed.sticker, changed);
        }
        invalidate();
    }
}
