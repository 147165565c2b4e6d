/*
 * Shows poster thumbnails in one of two modes, picked by the constructor used. With saved posters,
 * each row loads a thumbnail file, and taps go to MyPosterActivity to open or delete the poster.
 * Otherwise each row loads a category item's thumbnail URL, and a tap on the image asks
 * PosterCatActivity to open the editor for that category. getItemCount and bindPoster both check
 * posters for null to choose the mode.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.CategoryItem2;
import com.example.spc.postermaker.postermaker.database.PosterTemplate;
import com.example.spc.postermaker.postermaker.main.PosterCatActivity;
import com.example.spc.postermaker.postermaker.newClass.MyPosterActivity;

import java.io.File;

import java.util.ArrayList;

public class PosterAdapter extends RecyclerView.Adapter {

    private boolean cardLayout;
    Context context;
    private ArrayList<CategoryItem2> items;
    int category;
    private boolean pagerLayout;
    private ArrayList<PosterTemplate> posters;

    public PosterAdapter(Context context, int category, boolean cardLayout, boolean pagerLayout, ArrayList<CategoryItem2> items) {
        this.cardLayout = cardLayout;
        this.items=items;
        this.pagerLayout=pagerLayout;
        this.context=context;
        this.category=category;
    }

    /**
     * The saved posters of MyPosterActivity: each row shows the thumbnail file; a tap opens the
     * poster, a long press asks to delete it.
     */
    public PosterAdapter(Context context, ArrayList<PosterTemplate> posters) {
        // This constructor leaves items null and both layout flags false, so rows use
        // adapter_vertical and every method must take the posters branch.
        this.context=context;
        this.posters=posters;
    }

    /**
     * Callers run this after changing the list they passed in, since the adapter holds that same
     * list object.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView nameText;
        public TextView ratingText;

        public PosterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image=(ImageView) itemView.findViewById(R.id.imageView);
            nameText=(TextView) itemView.findViewById(R.id.nameTextView);
            ratingText=(TextView) itemView.findViewById(R.id.ratingTextView);
        }


        @Override
        public void onClick(View view) {
            // This only takes effect in category mode, where it logs the poster id. In
            // saved-poster mode, bindPoster replaces this listener on the item view.
            Log.d("backgroundImages","=="+items.get(getAdapterPosition()).getPosterId());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPosterHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindPoster((PosterViewHolder)holder,position);
    }



    public PosterViewHolder createPosterHolder(ViewGroup parent, int viewType) {
        View v;
        // pagerLayout takes priority over cardLayout; when neither is set, the vertical row layout
        // is used.
        if (pagerLayout) {
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager,parent,false);
        }else if (cardLayout) {

            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter,parent,false);
        } else {
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical,parent,false);
        }
        return new PosterViewHolder(v);
    }

    public void bindPoster(final PosterViewHolder holder, final int position) {
        if (posters != null) {
            Glide.with(context)
                    .load(new File(posters.get(position).getThumbPath()))
                    .centerCrop()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is read at tap time, so after a deletion shifts the
                    // rows, a tap still targets the poster now shown in this row.
                    MyPosterActivity.instance.openPosterEditor(posters.get(holder.getAdapterPosition()).getId(), holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MyPosterActivity.instance.confirmDelete(holder.getAdapterPosition());
                    return true;
                }
            });
            // Returns early so the category-mode loading below never touches items, which is null
            // in this mode.
            return;
        }

        Glide.with(context)
                .load(items.get(position).getThumbUrl())
                .thumbnail(0.1f)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the saved-poster branch, this uses the position captured at bind time.
                PosterCatActivity.instance.openPosterEditor(items.get(position).getPosterId(),category);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row shares one view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return posters != null ? posters.size() : items.size();
    }


}
