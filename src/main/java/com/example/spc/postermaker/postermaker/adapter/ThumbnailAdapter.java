/*
 * Shows a list of image thumbnails, loading each ImageItem's image into its row's ImageView with
 * Glide. Rows do nothing when tapped, because the click listener set on each image is empty.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.ImageItem;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The constructor replaces this initial empty list with its argument and keeps that same list
     * object, so later changes to it show after a notify call.
     */
    ArrayList<ImageItem> items=new ArrayList<>();

    public ThumbnailAdapter(Context context, ArrayList<ImageItem> items) {
        this.context=context;
        this.items=items;
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            image=(ImageView) itemView.findViewById(R.id.kenBurnsView);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((ThumbnailViewHolder)holder,position);
    }

    public ThumbnailViewHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        View v;
        // Inflates through the adapter's context rather than the parent's; the parent is used only
        // for layout params, not attached.
        v=LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent, false);
        return new ThumbnailViewHolder(v);

    }

    public void bindThumbnail(ThumbnailViewHolder holder, final int position) {
        // Glide cancels any earlier request on the same ImageView, so a recycled row does not
        // later show the previous item's image.
        Glide.with(context)
                .load(items.get(position).getImage())
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
