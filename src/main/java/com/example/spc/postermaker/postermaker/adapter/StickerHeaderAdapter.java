/*
 * Draws a fixed header of eleven sticker categories, each with a name and an icon, and highlights
 * the chosen one. Three parallel arrays, indexed by position, supply the name, the highlighted
 * icon and the plain icon. A tap records the new selection, reports the category name and position
 * to the StickerListener, and redraws every row so the old highlight clears.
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

public class StickerHeaderAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    int selectedIndex = 0;

    /**
     * stickerNames, selectedIcons and icons must keep the same length and order. getItemCount uses
     * stickerNames, so a shorter icon array throws ArrayIndexOutOfBoundsException on bind.
     */
    String[] stickerNames = {
            "birthday",
            "bussiness",
            "doodle",
            "element",
            "geomentry",
            "line",
            "love",
            "quote",
            "shape",
            "stationary",
            "vintage"
    };

    Integer[] selectedIcons = {
    R.drawable.ic_art_birthday_selected,
    R.drawable.ic_art_bussiness_selected,
    R.drawable.ic_art_doodle_selected,
    R.drawable.ic_art_element_selected,
    R.drawable.ic_art_geomentry_selected,
    R.drawable.ic_art_line_selected,
    R.drawable.ic_art_love_selected,
    R.drawable.ic_art_quote_selected,
    R.drawable.ic_art_shape_selected,
    R.drawable.ic_art_stationary_selected,
    R.drawable.ic_art_vintage_selected

    };

    Integer[] icons = {
            R.drawable.ic_art_birthday,
            R.drawable.ic_art_bussiness,
            R.drawable.ic_art_doodle,
            R.drawable.ic_art_element,
            R.drawable.ic_art_geomentry,
            R.drawable.ic_art_line,
            R.drawable.ic_art_love,
            R.drawable.ic_art_quote,
            R.drawable.ic_art_shape,
            R.drawable.ic_art_stationary,
            R.drawable.ic_art_vintage
    };
    StickerListener listener;


    /**
     * Takes a PosterActivity but keeps it only as a Context, used to read colour resources.
     */
    public StickerHeaderAdapter(PosterActivity context) {
        this.context=context;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        ImageView iconView;
        LinearLayout rowLayout;

        public StickerViewHolder(View itemView) {
            super(itemView);

            typeText=(TextView)itemView.findViewById(R.id.sticker_type);
            iconView=(ImageView)itemView.findViewById(R.id.sticker_image);
            rowLayout=(LinearLayout)itemView.findViewById(R.id.sticker_row);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindSticker((StickerViewHolder)holder,position);

    }

    public StickerViewHolder createStickerHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_header,parent,false);
        return new StickerViewHolder(v);
    }

    public void bindSticker(StickerViewHolder holder, final int position) {
        holder.typeText.setText(stickerNames[position]);
        // The selected row gets the highlighted icon and the gradient1 colour. Other rows are set
        // back explicitly, which matters because holders are reused.
        if (selectedIndex==position) {
            holder.iconView.setImageResource(selectedIcons[position]);
            holder.typeText.setTextColor(context.getResources().getColor(R.color.gradient1));
        }
        else {
            holder.iconView.setImageResource(icons[position]);
            holder.typeText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex=position;
                // setListener must have run before the first tap, since listener is called without
                // a null check. The third argument is always true here.
                listener.onClick(stickerNames[position],position,true);
                // Rebinds all rows so the previous selection loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerNames.length;
    }

    public void setListener(StickerListener listener) {
        this.listener=listener;
    }
}
