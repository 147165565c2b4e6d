/*
 * Turns single taps on RecyclerView children into onItemClick callbacks carrying the tapped view
 * and its adapter position, while leaving every touch event to the RecyclerView itself.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

   private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener
    {
        public void onItemClick(View view , int position);
    }

    public RecyclerItemTouchListener(Context context , OnItemClickListener listener){
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent return true on the
        // up event of a plain tap, which is when the click fires.
        gestureDetector = new GestureDetector(context , new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY())  ;

        // The detector is fed only while a child is under the finger and a listener is set,
        // because the && stops at the first false. The position can be RecyclerView.NO_POSITION
        // for a child that is being removed.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(childView , rv.getChildAdapterPosition(childView));
        }

        // Never intercepts, so scrolling keeps working and onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
