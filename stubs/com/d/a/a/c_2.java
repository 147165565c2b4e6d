// Stand-in for the gravity snap helper library (com.d.a.a.c_2, not served): snaps a RecyclerView's
// items to the start or end edge given by the gravity (others snap to the centre) and reports the
// snapped position to the listener.
package com.d.a.a;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends LinearSnapHelper {

    public interface a_2 {
        void d(int position);
    }

    int gravity;
    boolean snapLastItem;
    a_2 listener;
    RecyclerView recyclerView;

    public c_2(int gravity) {
        this(gravity, false, null);
    }

    public c_2(int gravity, boolean snapLastItem, a_2 listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    public void a(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        attachToRecyclerView(recyclerView);
        if (listener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int state) {
                    View view = findSnapView(rv.getLayoutManager());
                    if (state == RecyclerView.SCROLL_STATE_IDLE && view != null) {
                        listener.d(rv.getChildAdapterPosition(view));
                    }
                }
            });
        }
    }

    boolean atStart() {
        return gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
    }

    boolean atEnd() {
        return gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    OrientationHelper helper(RecyclerView.LayoutManager lm) {
        return lm.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(lm) : OrientationHelper.createVerticalHelper(lm);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View target) {
        if (!atStart() && !atEnd()) return super.calculateDistanceToFinalSnap(lm, target);
        OrientationHelper h = helper(lm);
        int d = atStart() ? h.getDecoratedStart(target) - h.getStartAfterPadding() : h.getDecoratedEnd(target) - h.getEndAfterPadding();
        return lm.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!atStart() && !atEnd()) return super.findSnapView(lm);
        if (lm.getChildCount() == 0) return null;
        OrientationHelper h = helper(lm);
        // At the end of the list the last item stays where it is unless snapLastItem asks to snap it.
        int direction = atStart() ? 1 : -1;
        boolean canScroll = lm.canScrollHorizontally() ? recyclerView.canScrollHorizontally(direction) : recyclerView.canScrollVertically(direction);
        if (!snapLastItem && !canScroll) return null;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int distance = Math.abs(atStart() ? h.getDecoratedStart(child) - h.getStartAfterPadding() : h.getDecoratedEnd(child) - h.getEndAfterPadding());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }
}
