/*
 * Builds a draggable, rotated text box for the poster from a TextInfo and keeps the two in step.
 * The constructor adds the background, frame and auto-resizing text children, then applyTextInfo
 * copies every TextInfo value onto them and onto the layer's position and rotation. Dragging while
 * unlocked moves the layer as DemoLockableView does and writes each new position back into the
 * TextInfo. A later applyTextInfo, or any reader of getTextInfo, therefore sees where the layer
 * was left.
 */
package com.example.spc.postermaker.logic.textmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A text layer on the poster. Child 0 is the text background (TextInfo.backgroundName, a drawable
 * name, "0" for none), child 1 the selection frame, child 2 the AutoResizeTextView. While unlocked
 * a drag moves the layer and keeps TextInfo's positionX/positionY; a tap (or the end of a drag)
 * reaches its OnClickListener. Add it to the poster with LayoutParams(info.getWidth(),
 * info.getHeight()).
 */
public class TextLayer extends FrameLayout {

    public boolean unlocked = true;
    private TextInfo textInfo;
    private float downX, downY, startX, startY;

    public TextLayer(Context context, TextInfo textInfo) {
        super(context);
        this.textInfo = textInfo;
        addView(new ImageView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        AutoResizeTextView textView = new AutoResizeTextView(context);
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) goes through the overridden setTextSize(int, float), so 100 scaled
        // pixels becomes the ceiling the text shrinks from; 10 pixels is the floor.
        textView.setTextSize(100);
        textView.setMinTextSize(10);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs only after the children are added, since applyTextInfo finds them by index.
        applyTextInfo();
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    /**
     * Shows what TextInfo holds: text, colour, opacity (0-100), font (fontName, an asset path, ""
     * the default typeface), background (backgroundName, or outlineWidth as a colour when not 0,
     * faded by alpha/255), position and rotation. Call it again after changing the TextInfo.
     */
    public void applyTextInfo() {
        AutoResizeTextView textView = (AutoResizeTextView) getChildAt(2);
        textView.setText(textInfo.getText());
        textView.setTextColor(textInfo.getColor());
        textView.setAlpha(textInfo.getOpacity() / 100f);
        if (textInfo.getFontName().equals("")) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), textInfo.getFontName()));
        }
        ImageView background = (ImageView) getChildAt(0);
        // Clears what a previous call set, so switching from a drawable to a colour or to none
        // leaves nothing behind.
        background.setImageDrawable(null);
        background.setBackgroundColor(Color.TRANSPARENT);
        // When both are set, outlineWidth takes precedence over backgroundName.
        if (textInfo.getOutlineWidth() != 0) {
            background.setBackgroundColor(textInfo.getOutlineWidth());
        } else if (!textInfo.getBackgroundName().equals("0")) {
            background.setImageResource(getResources().getIdentifier(textInfo.getBackgroundName(), "drawable", getContext().getPackageName()));
        }
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        // alpha runs from 0 to 255 and fades only the background; opacity fades the text.
        background.setAlpha(textInfo.getAlpha() / 255f);
        setX(textInfo.getPositionX());
        setY(textInfo.getPositionY());
        // Position and rotation apply to the whole layer, so the background and text turn
        // together.
        setRotation(textInfo.getRotation());
    }

    /** Returns the new state, which callers store back into unlocked. */
    public boolean setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        return unlocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!unlocked) {
            // A locked layer falls back to FrameLayout's default handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(startX + event.getRawX() - downX);
                setY(startY + event.getRawY() - downY);
                // Stored as an int, dropping the fraction: an x of 120.7 is kept as 120.
                textInfo.setPositionX((int) getX());
                textInfo.setPositionY((int) getY());
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return true;
    }
}
