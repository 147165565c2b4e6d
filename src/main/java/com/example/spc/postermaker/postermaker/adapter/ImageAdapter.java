/*
 * Shows drawable resources loaded through Glide and tracks one selected position, drawing an
 * overlay on that row only. A tap moves the selection and rebinds just the old and new rows.
 * setSelectedPosition moves it from outside and rebinds every row.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * Drawable resource ids, one per row; the row count is this array's length.
     */
    int[] imageIds;
    Context context;
    /**
     * Starts at 500; the overlay shows only on the row whose index equals this value.
     */
    int selectedPosition = 500;

    public ImageAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    /**
     * Replaces the array without notifying observers, so the caller has to refresh the adapter
     * before the new images are bound.
     */
    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        bindImageViewHolder(holder, position);
    }

    public void bindImageViewHolder(ImageViewHolder holder, final int position) {
        // Requests a copy at a tenth of the size as a quick preview and skips the fade. It
        // center-crops into the rounded view and shows no_image both while loading and on failure.
        Glide.with(context).load(imageIds[position]).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
        if (selectedPosition == position)
            holder.overlay.setVisibility(View.VISIBLE);
        else
            holder.overlay.setVisibility(View.INVISIBLE);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is rebound first so its overlay hides, then the new row shows it.
                // Tapping the already selected row rebinds that row twice with no visible change.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    /**
     * Rebinds every row rather than only the previous and new selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public ImageAdapter.ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapter, parent, false);

        ImageAdapter.ImageViewHolder myViewHolder = new ImageAdapter.ImageViewHolder(view);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return myViewHolder;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView overlay;
        LinearLayout layout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.item_image);
            overlay = (ImageView) itemView.findViewById(R.id.view_image);
            layout = itemView.findViewById(R.id.lay);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
