/*
 * Shows a fixed row of sticker categories, each a label with an icon, and highlights the selected
 * one. labels, iconIds and selectedIconIds are parallel arrays read at the same position. The
 * count comes from labels, so both icon arrays need at least as many entries. A tap selects the
 * category, rebinds every row, and reports the label and index to the StickerListener given
 * through setListener.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.listener.StickerListener;
import com.example.spc.postermaker.postermaker.main.PosterActivity;

public class StickerTypeAdapter extends RecyclerView.Adapter<StickerTypeAdapter.StickerViewHolder> {
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    int selectedPosition = 0;
    Context context;
    StickerListener listener;

    /**
     * 29 category keys; each is both the row text and the value sent to the listener.
     */
    String labels[] = new String[]{
            "offer", "sale", "banner", "sports", "ribbon", "birth", "decorat",
            "party", "music", "festival", "love", "college", "coffee",
            "cars", "nature", "word", "hallow", "animal", "cartoon", "shape",
            "white", "celebration", "black", "butterfly", "cat", "arrow", "emoji",
            "sticker", "valentine"};

    /**
     * Unselected icons, in the same order as labels.
     */
    Integer iconIds[] = new Integer[]{
            R.drawable.ic_offer, R.drawable.ic_sale,
            R.drawable.ic_banner, R.drawable.ic_sports,
            R.drawable.ic_ribbon, R.drawable.ic_birth,
            R.drawable.ic_decorat, R.drawable.ic_party,
            R.drawable.ic_music, R.drawable.ic_festival,
            R.drawable.ic_love, R.drawable.ic_college,
            R.drawable.ic_coffee, R.drawable.ic_cars,
            R.drawable.ic_nature, R.drawable.ic_word,
            R.drawable.ic_hallow, R.drawable.ic_animal,
            R.drawable.ic_cartoon, R.drawable.ic_art_shape,
            R.drawable.ic_art_doodle, R.drawable.ic_celebration, R.drawable.ic_black,
            R.drawable.ic_butterfly, R.drawable.ic_cat, R.drawable.ic_arrow,
            R.drawable.ic_emoji, R.drawable.ic_sticker,
            R.drawable.ic_valentine};
    /**
     * Highlighted icons for the selected row, in the same order as labels.
     */
    Integer selectedIconIds[] = new Integer[]{
            R.drawable.ic_offer_select, R.drawable.ic_sale_select,
            R.drawable.ic_banner_select, R.drawable.ic_sports_select,
            R.drawable.ic_ribbon_select, R.drawable.ic_birth_select,
            R.drawable.ic_decorat_select, R.drawable.ic_party_select,
            R.drawable.ic_music_select, R.drawable.ic_festival_select,
            R.drawable.ic_love_select, R.drawable.ic_college_select,
            R.drawable.ic_coffee_select, R.drawable.ic_cars_select,
            R.drawable.ic_nature_select, R.drawable.ic_word_select,
            R.drawable.ic_hallow_select, R.drawable.ic_animal_select,
            R.drawable.ic_cartoon_select, R.drawable.ic_shape_select,
            R.drawable.ic_white_select, R.drawable.ic_celebration_select, R.drawable.ic_black_select,
            R.drawable.ic_butterfly_select, R.drawable.ic_cat_select, R.drawable.ic_arrow_select,
            R.drawable.ic_emoji_select, R.drawable.ic_sticker_select,
            R.drawable.ic_valentine_select};

    public StickerTypeAdapter(PosterActivity context) {
        this.context = context;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        bindStickerViewHolder(holder, position);
    }

    public StickerTypeAdapter.StickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_header, parent, false);

        return new StickerViewHolder(view);
    }

    public void bindStickerViewHolder(StickerViewHolder holder, final int position) {
        holder.typeText.setText(labels[position]);
        // Both branches set icon and text color, since a recycled holder may carry the other
        // state. The selected row uses the gradient1 color and the others black.
        if (selectedPosition == position) {
            holder.image.setImageResource(selectedIconIds[position]);
            holder.typeText.setTextColor(context.getResources().getColor(R.color.gradient1));
        } else {
            holder.image.setImageResource(iconIds[position]);
            holder.typeText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated and a full rebind requested before the listener is
                // told. The third argument is always true here. setListener must be called before
                // any tap, because listener is used without a null check.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onClick(labels[position], position, true);
            }
        });
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        ImageView image;
        LinearLayout row;

        public StickerViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.sticker_type);
            image = (ImageView) itemView.findViewById(R.id.sticker_image);
            row = itemView.findViewById(R.id.sticker_row);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from labels, so adding a category means extending all three arrays
        // together.
        return labels.length;
    }

    /**
     * Must be called before the first tap on a row.
     */
    public void setListener(StickerListener listener) {
        this.listener = listener;
    }
}
