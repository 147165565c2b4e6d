/*
 * Lists the posters of one category as images loaded from URLs. A tap on a card goes to
 * PosterCatActivity's static instance. It closes the see-more dialog there, then opens the poster
 * editor with that poster's id and the category id given to the constructor.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.CategoryItem2;
import com.example.spc.postermaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

public class MorePosterAdapter extends RecyclerView.Adapter<MorePosterAdapter.MorePosterViewHolder> {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String tag = getClass().getSimpleName();
    private ArrayList<CategoryItem2> items;
    int categoryId;
    private Context context;

    public MorePosterAdapter(int categoryId, ArrayList<CategoryItem2> items, Context context) {
        this.items = items;
        this.context = context;
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        // Logs the size each time the count is requested.
        Log.i(tag, "getItemCount: -->" + items.size());
        return items.size();
    }

    @Override
    public MorePosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MorePosterViewHolder holder, final int position) {
        bindMorePosterViewHolder(holder, position);
    }

    public MorePosterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_poster, parent, false);

        return new MorePosterViewHolder(view);
    }

    public void bindMorePosterViewHolder(MorePosterViewHolder holder, final int position) {
        final CategoryItem2 item = items.get(position);
        // Loads the item's image URL with no placeholder or error drawable set.
        Glide.with(context).load(item.getImageUrl()).into(holder.image);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the editor opens. Both calls need
                // PosterCatActivity.instance to be set when the tap happens.
                PosterCatActivity.instance.dismissSeeMoreDialog();
                PosterCatActivity.instance.openPosterEditor(item.getPosterId(), categoryId);
            }
        });
    }

    public static class MorePosterViewHolder extends RecyclerView.ViewHolder {
        ImageView image, rateUsIcon;
        CardView cardView;

        public MorePosterViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            rateUsIcon = (ImageView) itemView.findViewById(R.id.iv_rate_us);
            cardView = (CardView) itemView.findViewById(R.id.cv_image);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
