/*
 * Lists drawable resources with the same Glide loading and single-selection overlay as
 * ImageAdapter, using the recycler_adapterbg row with a plain ImageView. A tap moves
 * selectedPosition and rebinds the old and new rows. setSelectedPosition sets it from outside and
 * rebinds all rows. The image array is fixed once constructed.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.designing.postermaker.flyer.designer.bannermaker.R;

public class ImageBgAdapter extends RecyclerView.Adapter<ImageBgAdapter.ImageBgViewHolder> {
    int[] imageIds;
    Context context;
    /**
     * Starts at 500; only the row whose index matches shows the overlay.
     */
    int selectedPosition = 500;

    public ImageBgAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public ImageBgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ImageBgViewHolder holder, final int position) {
        bindImageBgViewHolder(holder, position);
    }

    public void bindImageBgViewHolder(ImageBgViewHolder holder, final int position) {
        // Loads a tenth-size preview first with no fade, center-crops, and uses no_image as both
        // placeholder and error image.
        Glide.with(context).load(imageIds[position]).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
        if (selectedPosition == position)
            holder.overlay.setVisibility(View.VISIBLE);
        else
            holder.overlay.setVisibility(View.INVISIBLE);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding the previous row hides its overlay before the newly tapped row is
                // rebound with it shown.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    /**
     * Rebinds all rows so the overlay moves to the given index.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public ImageBgAdapter.ImageBgViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapterbg, parent, false);

        ImageBgAdapter.ImageBgViewHolder myViewHolder = new ImageBgAdapter.ImageBgViewHolder(view);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return myViewHolder;
    }

    public static class ImageBgViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView overlay;
        LinearLayout layout;

        public ImageBgViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            overlay = itemView.findViewById(R.id.view_image);
            layout = itemView.findViewById(R.id.lay);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means holders are never shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
