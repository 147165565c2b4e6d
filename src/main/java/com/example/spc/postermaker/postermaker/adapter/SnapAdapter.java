/*
 * Renders poster sections as a vertical list of titled rows, each with a nested RecyclerView of
 * posters. Sections arrive through addItem. At bind time each section's gravity picks the row
 * layout, the nested layout manager and snap helper, and two flags handed to PosterAdapter.
 * Sections with no posters hide their item container. A see-more tap goes to PosterCatActivity's
 * static instance with the section's position and title.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.SnapSection;
import com.example.spc.postermaker.postermaker.main.PosterCatActivity;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;

public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.SnapViewHolder> implements GravitySnapHelper.SnapListener {
    Context context;
    private ArrayList<SnapSection> items = new ArrayList<>();
    /**
     * Used only on vertical rows. It asks the parent not to intercept so the inner vertical list
     * keeps its drags, and returns false so the inner list still handles the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    public SnapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds without notifying observers; sections added after attachment are not announced.
     */
    public void addItem(SnapSection item)
    {
        items.add(item);
    }

    // This method returns our layout for our RecyclerView. Here we check the viewType to understand which layout should be loaded
    @Override
    public SnapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // TOP, CENTER_VERTICAL and BOTTOM map to type 0 (vertical row layout). All other
        // gravities, including CENTER and unlisted values, map to type 1 (horizontal row layout).
        int gravity = items.get(position).getGravity();
        switch (gravity)
        {
            case Gravity.LEFT:
                return 1;

            case Gravity.START:
                return 1;

            case Gravity.RIGHT:   return 1;

            case Gravity.END:     return 1;

            case Gravity.TOP:
            case Gravity.CENTER_VERTICAL:
            case Gravity.BOTTOM:  return 0;

            case Gravity.CENTER_HORIZONTAL: return 1;

            default:              return 1;
        }
    }

    public SnapViewHolder inflateViewHolder(ViewGroup parent,int viewType)
    {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap_vertical, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false);
        }
        // Only type 0 rows scroll in the same direction as the outer list, so only they get the
        // touch listener.
        if (viewType == 0)
        {
            view.findViewById(R.id.recyclerView).setOnTouchListener(touchListener);
        }
        return new SnapViewHolder(view);
    }


    // This method is called when binding the data to the views being created in RecyclerView
    @Override
    public void onBindViewHolder(SnapViewHolder vh, final int position) {
        bindSnapViewHolder(vh, position);

    }

    public void bindSnapViewHolder(final SnapViewHolder vh, final int position)
    {

        final SnapSection section = items.get(position);
        // An empty section keeps its title row but its item container is set to GONE. Both
        // branches set visibility because a recycled holder may come from a section of the other
        // kind.
        if (section.getItems().size() == 0) {
            vh.itemContainer.setVisibility(View.GONE);
        } else {
            vh.itemContainer.setVisibility(View.VISIBLE);
        }
        vh.titleText.setText(section.getTitle().toUpperCase());
        // A previous bind's snap helper leaves a fling listener on the recycled list. Attaching
        // another SnapHelper while one is set throws IllegalStateException, so it is cleared
        // first.
        vh.recyclerView.setOnFlingListener(null);
        // Only START and END pass this adapter as the SnapListener, so onSnap() reports positions
        // only for those sections.
        if (section.getGravity()==Gravity.START||section.getGravity()==Gravity.END)
        {
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new GravitySnapHelper(section.getGravity(),false,this).attachToRecyclerView(vh.recyclerView);
        } else if (section.getGravity()==Gravity.CENTER)
        {
            // CENTER pages horizontally, snapping the first visible item to the start edge.
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            GravityPagerSnapHelper pagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
            pagerSnapHelper.attachToRecyclerView(vh.recyclerView);
        }else if (section.getGravity()==Gravity.CENTER_HORIZONTAL||section.getGravity()==Gravity.CENTER_VERTICAL)
        {
            // CENTER_HORIZONTAL gives a horizontal list and CENTER_VERTICAL a vertical one, both
            // snapping the nearest item to the center.
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(), section.getGravity()==Gravity.CENTER_HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(vh.recyclerView);
        } else {
            // TOP, BOTTOM, LEFT, RIGHT and any other gravity use the default vertical orientation
            // with a GravitySnapHelper built from that gravity.
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext()));
            GravitySnapHelper snapHelper = new GravitySnapHelper(section.getGravity());
            snapHelper.attachToRecyclerView(vh.recyclerView);
        }
        // Passes the column count, then a flag true for START, END and CENTER_HORIZONTAL, then a
        // flag true only for CENTER. For example, a TOP or CENTER_VERTICAL section passes false
        // and false.
        vh.recyclerView.setAdapter(new PosterAdapter(context, section.getColumns(), section.getGravity() == Gravity.START || section.getGravity() == Gravity.END || section.getGravity() == Gravity.CENTER_HORIZONTAL,section.getGravity() == Gravity.CENTER ,section.getItems()));
        vh.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time together with the section title.
                PosterCatActivity.instance.showSeeMoreDialog(position, section.getTitle());
            }
        });


    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return  items.size();
    }

    /**
     * Only logs the snapped index.
     */
    @Override
    public void onSnap(int position) {
        Log.d("Snapped: ", position + "");
    }

    // This is the ViewHolder class that extends RecyclerView ViewHolder
    public static class SnapViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView seeMoreText;
        public RecyclerView recyclerView;
        /**
         * The ll_item container, hidden for sections without posters.
         */
        LinearLayout itemContainer;

        public SnapViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.snapTextView);
            seeMoreText = (TextView) v.findViewById(R.id.seeMoreTextView);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            itemContainer = v.findViewById(R.id.ll_item);
        }

    }
}
