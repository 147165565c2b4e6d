/*
 * Makes a poster layer, a frame over an image, that the user can drag while it is unlocked. On
 * down it records the finger's screen position and the layer's own position. Each move sets the
 * layer to its start plus the finger's travel, and up fires performClick. A locked layer hands
 * events to the default View handling instead.
 */
package com.example.spc.postermaker.logic.demo.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker layer on the poster. Child 0 is the selection frame, child 1 the sticker's ImageView.
 * While unlocked a drag moves the layer; a tap (or the end of a drag) reaches its OnClickListener.
 */
public class DemoLockableView extends FrameLayout {

    public boolean unlocked = true;
    /**
     * The finger's screen position and the layer's position at the last down; every move is
     * measured from these.
     */
    private float downX, downY, startX, startY;

    public DemoLockableView(Context context) {
        super(context);
        View frame = new View(context);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Returns the new state, which callers store back into unlocked. */
    public boolean setUnlocked(boolean unlocked) {
        // Writes the same public field that onTouchEvent checks.
        this.unlocked = unlocked;
        return unlocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!unlocked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw screen coordinates because the layer moves under the finger. View-local
                // coordinates would change with every setX and setY.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(startX + event.getRawX() - downX);
                setY(startY + event.getRawY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        // Consumed so that the move and up of the same gesture arrive here.
        return true;
    }
}
