// Stand-in for the gravity pager snap helper library (com.d.a.a.b_2, not served): like c_2, but a
// fling moves at most one item, as a pager does.
package com.d.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends c_2 {

    public b_2(int gravity) {
        super(gravity, true, null);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        View view = findSnapView(lm);
        if (view == null) return RecyclerView.NO_POSITION;
        int position = lm.getPosition(view);
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        return velocity > 0 ? Math.min(position + 1, lm.getItemCount() - 1) : position;
    }
}
