/*
 * Renders a vertical list of titled background sections, each holding its own nested RecyclerView
 * of thumbnails. Sections are appended through addItem. At bind time each section's gravity picks
 * the row layout (vertical or horizontal) and the layout manager and snap helper the nested list
 * gets. The mode given to the constructor is passed to every SubListAdapter. It also decides which
 * activity's static instance handles a see-more tap: SelectBGActivity for mode 1,
 * SelectOtherBGActivity for any other value.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.BackgroundSection;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;

public class BackgroundSnapAdapter extends RecyclerView.Adapter<BackgroundSnapAdapter.BackgroundSnapViewHolder> implements GravitySnapHelper.SnapListener {
    Context context;
    private ArrayList<BackgroundSection> items = new ArrayList<>();
    /**
     * Attached only to nested lists in vertical rows. On every touch it asks the parent not to
     * intercept, so the outer vertical list does not take over the inner list's drags. Returning
     * false lets the inner RecyclerView still handle the event itself.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    /**
     * 1 routes see-more taps to SelectBGActivity; any other value routes them to
     * SelectOtherBGActivity.
     */
    int mode = 0;

    public BackgroundSnapAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Does not call any notify method, so sections added after the adapter is attached are not
     * announced to the RecyclerView.
     */
    public void addItem(BackgroundSection item) {
        items.add(item);
    }

    @Override
    public BackgroundSnapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // TOP, CENTER_VERTICAL and BOTTOM give type 0, which uses the vertical row layout. Every
        // other value, including CENTER and any unlisted gravity, gives type 1, the horizontal
        // layout. LEFT and START are different constants, so each has its own case.
        int gravity = items.get(position).getGravity();
        switch (gravity) {
            case Gravity.LEFT:
                return 1;

            case Gravity.START:
                return 1;

            case Gravity.RIGHT:
                return 1;

            case Gravity.END:
                return 1;

            case Gravity.TOP:
            case Gravity.CENTER_VERTICAL:
            case Gravity.BOTTOM:
                return 0;

            case Gravity.CENTER_HORIZONTAL:
                return 1;

            default:
                return 1;
        }
    }

    public BackgroundSnapViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap_vertical, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false);
        }
        // Only vertical rows need the touch listener, because their inner list scrolls in the same
        // direction as the outer one.
        if (viewType == 0) {
            view.findViewById(R.id.recyclerView).setOnTouchListener(touchListener);
        }
        return new BackgroundSnapViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BackgroundSnapViewHolder vh, final int position) {
        bindBackgroundSnapViewHolder(vh, position);
    }

    public void bindBackgroundSnapViewHolder(final BackgroundSnapViewHolder vh, final int position) {
        final BackgroundSection section = items.get(position);
        vh.titleText.setText(section.getTitle().toUpperCase());
        // Recycled holders keep the fling listener set by an earlier bind's snap helper. Attaching
        // a new SnapHelper while one is set throws IllegalStateException, so it is cleared first.
        vh.recyclerView.setOnFlingListener(null);
        // Only START and END register this adapter as the SnapListener, which is what calls
        // onSnap().
        if (section.getGravity() == Gravity.START || section.getGravity() == Gravity.END) {
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new GravitySnapHelper(section.getGravity(), false, this).attachToRecyclerView(vh.recyclerView);
        } else if (section.getGravity() == Gravity.CENTER) {
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            GravityPagerSnapHelper pagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
            pagerSnapHelper.attachToRecyclerView(vh.recyclerView);
        } else if (section.getGravity() == Gravity.CENTER_HORIZONTAL || section.getGravity() == Gravity.CENTER_VERTICAL) {
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(), section.getGravity() == Gravity.CENTER_HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(vh.recyclerView);
        } else {
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext()));
            GravitySnapHelper snapHelper = new GravitySnapHelper(section.getGravity());
            snapHelper.attachToRecyclerView(vh.recyclerView);
        }
        // The section's thumbnails, in the mode of this adapter
        vh.recyclerView.setAdapter(new SubListAdapter(section.getItems(), context, mode));
        // The position captured at bind time is sent with the title to whichever activity the mode
        // selects.
        vh.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    SelectBGActivity.instance.showCategory(position, section.getTitle());
                } else {
                    SelectOtherBGActivity.instance.showCategoryDialog(position, section.getTitle());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only logs the snapped index; no adapter state changes.
     */
    @Override
    public void onSnap(int position) {
        Log.d("Snapped: ", position + "");
    }

    /**
     * Both row layouts must define snapTextView, seeMoreTextView and recyclerView, since every
     * holder looks up all three.
     */
    public static class BackgroundSnapViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView seeMoreText;
        public RecyclerView recyclerView;

        public BackgroundSnapViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.snapTextView);
            seeMoreText = (TextView) v.findViewById(R.id.seeMoreTextView);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        }

    }
}
