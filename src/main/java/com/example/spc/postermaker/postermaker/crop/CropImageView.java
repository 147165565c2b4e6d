/*
 * The view keeps three pieces of state in step. frame is in bitmap pixels. scale and imageRect
 * come from fitImage and place the bitmap in view pixels. onDraw converts the frame to view pixels
 * with imageRect.left + value * scale, and onTouchEvent undoes that for each touch. setImageBitmap
 * resets the frame, applyAspectRatio recentres it and fitImage refits the image. fitImage cannot
 * run until the view has a size, so onSizeChanged repeats it.
 */
package com.example.spc.postermaker.postermaker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop frame on top. A drag inside the frame moves it, a
 * drag on a corner resizes it (keeping aspectX:aspectY while the ratio is fixed). The frame is kept
 * in the bitmap's own coordinates, so getCroppedImage reads exactly the pixels under it.
 */
public class CropImageView extends View {

    Bitmap bitmap;
    RectF frame = new RectF();
    /**
     * Where the scaled bitmap sits in view pixels. It is the origin for both the drawing and the
     * touch mapping.
     */
    RectF imageRect = new RectF();
    /**
     * View pixels per bitmap pixel. It stays 1 until fitImage runs with a nonzero view width.
     */
    float scale = 1f;
    boolean fixedAspectRatio;
    /**
     * These are only ever read as the ratio aspectX / aspectY, so 16:9 and 32:18 give the same
     * frame.
     */
    int aspectX = 1, aspectY = 1;
    // -1 none, 0..3 the corner being dragged (bit 0: right side, bit 1: bottom side), 4 moving
    int touchMode = -1;
    /**
     * The previous touch point in bitmap coordinates. Only a move drag reads it, as the base for
     * its step.
     */
    float lastX, lastY;
    Paint shadePaint = new Paint(), framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The stroke width scales with screen density so the frame looks equally thick everywhere:
        // 3 px at density 1, 9 px at density 3.
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // A new bitmap always starts with the frame covering the whole image. With a fixed
            // ratio, the next step shrinks it to the largest centred fit.
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        // fitImage runs last so that scale and imageRect match the new bitmap's size. Before
        // layout it returns early, and onSizeChanged does the work later.
        fitImage();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        // Turning the fixed ratio off leaves the frame where it is. Only turning it on recentres
        // the frame.
        if (fixed) {
            applyAspectRatio();
        }
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
    }

    public Bitmap getCroppedImage() {
        // Rounds the frame to whole pixels and trims the size so the region ends at the bitmap
        // edge. For example, left 99.6 and width 200.7 on a 300-wide bitmap give left 100 and
        // width min(201, 200) = 200. A size of at least 1x1 is always requested, and a bitmap must
        // already be set.
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
        int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    // the largest aspectX:aspectY frame centred in the bitmap
    void applyAspectRatio() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        // Starts from the full width. A 1000x800 bitmap at 16:9 gives height 562.5, which fits, so
        // the frame is 1000x562.5 at top 118.75. At 1:1 the height of 1000 is too tall, so the
        // frame becomes 800x800 at left 100.
        float height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    void fitImage() {
        // getWidth is 0 before the first layout. onSizeChanged calls this method again once the
        // view has a size.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Taking the smaller of the two fits keeps the whole bitmap visible. A 1080x1200 view with
        // a 2000x1000 bitmap gives scale min(0.54, 1.2) = 0.54, so the image is 1080x540 at top
        // 330.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2f;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Converts the frame to view pixels with the same mapping that onTouchEvent inverts.
        float l = imageRect.left + frame.left * scale, t = imageRect.top + frame.top * scale;
        float r = imageRect.left + frame.right * scale, b = imageRect.top + frame.bottom * scale;
        // Four strips shade the image outside the frame: full-width bands above and below, and
        // side pieces only between t and b. This way no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, shadePaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, imageRect.right, b, shadePaint);
        canvas.drawRect(l, t, r, b, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // touch point in bitmap coordinates
        float x = (event.getX() - imageRect.left) / scale;
        // The inverse of the mapping in onDraw, so x and y are directly comparable with frame.
        float y = (event.getY() - imageRect.top) / scale;
        // The 24 dp touch radius is converted to bitmap units, so it stays the same size on screen
        // at any scale. resizeFrame also uses it as the smallest side length.
        float handle = 24 * getResources().getDisplayMetrics().density / scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = -1;
                // Every corner is tested and the last one within reach wins. On a frame smaller
                // than twice the handle, later corners (bottom-right is 3) take precedence.
                for (int corner = 0; corner < 4; corner++) {
                    float cx = (corner & 1) == 1 ? frame.right : frame.left;
                    float cy = (corner & 2) == 2 ? frame.bottom : frame.top;
                    if (Math.abs(x - cx) <= handle && Math.abs(y - cy) <= handle) {
                        touchMode = corner;
                    }
                }
                // A touch near a corner resizes even when it is also inside the frame. A move
                // starts only when no corner matched.
                if (touchMode == -1 && frame.contains(x, y)) {
                    touchMode = 4;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame tells Android not to send the rest
                // of that gesture to this view.
                return touchMode != -1;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 4) {
                    // The step is clamped so the frame stays inside the bitmap. A frame at left 10
                    // dragged 30 to the left moves only 10.
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                    lastX = x;
                    lastY = y;
                } else if (touchMode != -1) {
                    // A resize uses the absolute touch point, not a step from lastX and lastY, so
                    // those are not updated here.
                    resizeFrame(touchMode, x, y, handle);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag until the next down.
                touchMode = -1;
                return true;
        }
    }

    // moves the given corner to (x, y) while the opposite corner stays, within the bitmap
    void resizeFrame(int corner, float x, float y, float minSize) {
        boolean right = (corner & 1) == 1, bottom = (corner & 2) == 2;
        float anchorX = right ? frame.left : frame.right;
        float anchorY = bottom ? frame.top : frame.bottom;
        float maxWidth = right ? bitmap.getWidth() - anchorX : anchorX;
        float maxHeight = bottom ? bitmap.getHeight() - anchorY : anchorY;
        // Each side is at least minSize and at most the room between the anchor and the bitmap
        // edge. Dragging past the anchor gives a negative length, which minSize replaces.
        float width = Math.min(Math.max(right ? x - anchorX : anchorX - x, minSize), maxWidth);
        float height = Math.min(Math.max(bottom ? y - anchorY : anchorY - y, minSize), maxHeight);
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            // With a fixed ratio, the width grows to match whichever side was dragged further,
            // then is capped so the height (width / ratio) also fits. For example, ratio 2, width
            // 100, height 80, maxWidth 300 and maxHeight 120 give width min(max(100, 160),
            // min(300, 240)) = 160 and height 80.
            width = Math.min(Math.max(width, height * ratio), Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        }
        // The anchor corner stays put. The dragged corner lands width and height away from it, on
        // the side being dragged.
        frame.set(right ? anchorX : anchorX - width, bottom ? anchorY : anchorY - height,
                right ? anchorX + width : anchorX, bottom ? anchorY + height : anchorY);
    }
}
