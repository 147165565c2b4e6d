/*
 * Wraps one MotionEvent and maps its pointer coordinates into view-local space by dividing by
 * scale and subtracting the offset. A new tracker is built per event, so tap timing and the last
 * pointer snapshot live in static fields that carry over from one event to the next. The snapshot
 * is retaken on ACTION_DOWN and whenever the pointer count changes. computeTransform compares that
 * baseline with the current pointers and returns span, angle, translation and scale deltas. Deltas
 * are therefore measured from the gesture start or from the last change in the number of fingers.
 */
package com.example.spc.postermaker.NewSticker.util;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.atan2;
import static java.lang.Math.max;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;

public class TouchGestureTracker
{

    private final MotionEvent event;
    private final float offsetX, offsetY;
    MotionEvent previousEvent;
    private final float scale;
    /**
     * Static, so the down time and origin survive into the trackers built for later events of the
     * same gesture.
     */
    private static long downTime;
    private static float downX;
    private static float downY;
    private static boolean tapped;
    private static PointerSnapshot lastSnapshot;
    private TouchPoint lastTouch = null;
    private boolean snapshotPending = false;


    public TouchGestureTracker(final MotionEvent event, final float scale, final float offsetX, final float offsetY)
    {
        this.event = event;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        switch (getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                captureSnapshot();
                if (previousEvent == null || !previousEvent.equals(event))
                {
                    previousEvent = event;
                    downTime = System.currentTimeMillis();
                    downX = getRelativeX(0);
                    downY = getRelativeY(0);
                    tapped = false;
                    break;
                }
            case MotionEvent.ACTION_UP:
                // a quick release close to the down point counts as a tap
                if (System.currentTimeMillis() - downTime < 200 && distance(downX, downY, getRelativeX(0), getRelativeY(0)) < 15)
                {
                    tapped = true;
                }
        }
        // Zeroing downTime on a multi-pointer event makes a later ACTION_UP's elapsed time huge,
        // so lifting a finger after a pinch never registers as a tap.
        if (getPointerCount() != 1)
        {
            downTime = 0;
        }
        // A finger was added or lifted, so the baseline is retaken; otherwise span and centre
        // would jump between one-finger and two-finger measurements.
        if (lastSnapshot != null && lastSnapshot.getPointCount() != getPointerCount())
        {
            captureSnapshot();
        }
    }

    /**
     * After a snapshot has been taken, it is retaken here so that the baseline includes the new
     * point as its second entry.
     */
    public void setTouchPoint(final float x, final float y)
    {
        lastTouch = new TouchPoint(x, y);
        if (isSnapshotPending())
        {
            captureSnapshot();
        }
    }

    public boolean hasTouchPoint()
    {
        return lastTouch != null;
    }

    public boolean isTapped()
    {
        return tapped;
    }

    private static float distance(float x1, float y1, float x2, float y2)
    {
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        final float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        // Converts to dp by dividing by StickerConfig.density; for example, 30 px at density 2
        // gives 15 dp.
        return toDp(distanceInPx);
    }

    private static float toDp(final float px)
    {
        return px / StickerConfig.density;
    }

    private void captureSnapshot()
    {
        lastSnapshot = new PointerSnapshot(this);
        snapshotPending = true;
    }

    public boolean isSnapshotPending()
    {
        return snapshotPending;
    }

    public float getRelativeX(final int pointerIndex)
    {
        // Example: a raw x of 300 with scale 2 and offsetX 50 gives 100.
        return event.getX(pointerIndex) / scale - offsetX;
    }

    public float getRelativeY(final int pointerIndex)
    {
        return event.getY(pointerIndex) / scale - offsetY;
    }

    public int getPointerCount()
    {
        return event.getPointerCount();
    }

    public int getActionMasked()
    {
        // Masking removes the pointer-index bits, so secondary pointer downs and ups report their
        // base action code.
        return event.getAction() & MotionEvent.ACTION_MASK;
    }

    public GestureTransform computeTransform()
    {
        // With no baseline yet, the current event becomes the baseline, so the first result has
        // zero deltas and a scale of 1.
        if (lastSnapshot == null)
        {
            lastSnapshot = new PointerSnapshot(this);
        }
        return lastSnapshot.computeTransformFrom(this);
    }

    /**
     * Copies the positions of every pointer at the moment it is built, plus the tracker's touch
     * point if one is set.
     */
    private static class PointerSnapshot
    {
        private final List<TouchPoint> points = new ArrayList<>();
        private final boolean hasStartPoint;

        public PointerSnapshot(final TouchGestureTracker tracker)
        {
            for (int i = 0, pointerCount = tracker.getPointerCount(); i < pointerCount; i++)
            {
                TouchPoint point = points.size() > i ? points.get(i) : null;
                if (point == null)
                {
                    point = new TouchPoint(1, 1);
                    points.add(point);
                }
                point.x = tracker.getRelativeX(i);
                point.y = tracker.getRelativeY(i);
            }
            hasStartPoint = tracker.hasTouchPoint();
            if (hasStartPoint)
            {
                // Inserted at index 1, so with one finger the list is [finger, touch point]; span
                // and angle are then measured between the finger and that point.
                points.add(1, tracker.lastTouch);
            }
        }

        public int getPointCount()
        {
            // Reports 1 whenever a touch point is set, otherwise the number of pointers; the
            // tracker constructor compares this with the event's pointer count.
            return hasStartPoint ? 1 : points.size();
        }

        public float getSpan()
        {
            // Any count other than two gives a neutral span of 1; the max(..., 1) below also keeps
            // span at least 1, so the scale ratio never divides by zero.
            if (points.size() != 2)
            {
                return 1;
            }
            final TouchPoint f = points.get(0);
            final TouchPoint s = points.get(1);
            // Example: points 3 apart in x and 4 apart in y give a span of 5.
            return max((float) sqrt((f.x - s.x) * (f.x - s.x) + (f.y - s.y) * (f.y - s.y)), 1);
        }

        public float getAngle()
        {
            if (points.size() != 2)
            {
                return 0;
            }
            final TouchPoint f = points.get(0);
            final TouchPoint s = points.get(1);
            final float angle = (float) toDegrees(atan2(f.y - s.y, f.x - s.x));
            // Normalised to [0, 360); for example, atan2 giving -90 degrees returns 270.
            return angle < 0 ? angle + 360 : angle;
        }

        public TouchPoint getCenter()
        {
            if (hasStartPoint)
            {
                return points.get(1);
            }
            if (points.size() == 2)
            {
                final TouchPoint f = points.get(0);
                final TouchPoint s = points.get(1);
                // The RectF centre is the midpoint of the two points whatever their order.
                final RectF rect = new RectF(f.x, f.y, s.x, s.y);
                return new TouchPoint(rect.centerX(), rect.centerY());
            }
            final TouchPoint point = points.get(0);
            return new TouchPoint(point.x, point.y);
        }

        public GestureTransform computeTransformFrom(final TouchGestureTracker tracker)
        {
            // Scale is the span ratio, so fingers moving from 100 to 150 apart give scale 1.5 and
            // spanDelta 50.
            final PointerSnapshot newSnapshot = new PointerSnapshot(tracker);

            final TouchPoint thisCenter = getCenter();
            final TouchPoint newCenter = newSnapshot.getCenter();

            return new GestureTransform(
                    newSnapshot.getSpan() - getSpan(),
                    newSnapshot.getAngle() - getAngle(),
                    newCenter.x - thisCenter.x,
                    newCenter.y - thisCenter.y,
                    newSnapshot.getSpan() / getSpan());
        }
    }

    private static class TouchPoint
    {
        public float x = 0;
        public float y = 0;

        public TouchPoint(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Immutable result of one computeTransform call, with deltas relative to the stored baseline.
     */
    public static class GestureTransform
    {
        public final float spanDelta;
        public final float angleDelta;
        public final float translateX;
        public final float translateY;

        public final float scale;

        public GestureTransform(final float spanDelta, final float angleDelta, final float translateX, final float translateY, float scale)
        {
            this.spanDelta = spanDelta;
            this.angleDelta = angleDelta;
            this.translateX = translateX;
            this.translateY = translateY;
            this.scale = scale;
        }
    }
}
