/*
 * Shows backgrounds as thumbnails and turns a tap into the next step for the screen the list
 * belongs to. onBindViewHolder loads each thumbnail with Glide, from a URL or, in mode 3, from a
 * drawable id looked up by name. It then attaches a listener that acts according to mode. Those
 * actions reach the target screens through their static instance fields, so the matching activity
 * must exist when a thumbnail is tapped.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.BackgroundCategory;
import com.example.spc.postermaker.postermaker.main.CropActivity;
import com.example.spc.postermaker.postermaker.main.OurBackground;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;

import java.util.ArrayList;

/**
 * Grid of background thumbnails. Mode 1 crops the tapped background for SelectBGActivity, mode 2
 * for SelectOtherBGActivity, mode 3 is a built-in drawable of OurBackground.
 */
public class SubListAdapter extends RecyclerView.Adapter<SubListAdapter.SubListViewHolder> {
    ArrayList<BackgroundCategory> items;
    private Context context;
    /**
     * Fixed for the adapter's life; any value other than 1 or 2 takes the OurBackground branch.
     */
    int mode;

    public SubListAdapter(ArrayList<BackgroundCategory> items, Context context, int mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    public static class SubListViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public SubListViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    @Override
    public SubListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_list, parent, false);
        return new SubListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubListViewHolder holder, final int position) {
        final BackgroundCategory item = items.get(position);
        // Mode 3 names a drawable shipped with the app; the others give an image URL.
        Object thumb = item.getThumbUrl();
        if (mode == 3) {
            // Glide's load takes an Object, so here the int resource id replaces the name string.
            thumb = context.getResources().getIdentifier(item.getThumbUrl(), "drawable", context.getPackageName());
        }
        // thumbnail(0.1f) shows a tenth-size copy first; no_image covers both the wait and a
        // failed load.
        Glide.with(context).load(thumb).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
        // Set on every bind with the current item captured, so a recycled holder never keeps the
        // previous item's listener.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("SubListAdapter", "mode " + mode + " ==" + item.getImageUrl());
                if (mode == 1) {
                    // Mode 1 hands the full image URL over to be cropped.
                    SelectBGActivity.instance.cropImage(item.getImageUrl());
                } else if (mode == 2) {
                    // Loads through the application context into a 300 by 300 target, so the
                    // request is not tied to this list's screen. The bitmap is parked in a static
                    // field for CropActivity to pick up.
                    Glide.with(context.getApplicationContext()).load(item.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>(300, 300) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            SelectOtherBGActivity.pickedBitmap = bitmap;
                            Intent intent = new Intent(SelectOtherBGActivity.instance, CropActivity.class);
                            intent.putExtra("value", "image");
                            intent.putExtra("cropactivity", 1);
                            // Request code 4 identifies this crop when its result returns to
                            // SelectOtherBGActivity.
                            SelectOtherBGActivity.instance.startActivityForResult(intent, 4);
                        }
                    });
                } else {
                    OurBackground.instance.loadDrawableBitmap(item.getImageUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
