/*
 * Shows one swatch per colour string and, on a tap, hands the choice to one of two
 * background-picking activities through their static instance fields. mode picks the target: 1
 * sends the parsed colour and its index to SelectBGActivity, and any other value sends only the
 * index to SelectOtherBGActivity. In both cases dismissColorDialog is called before the choice is
 * delivered.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;
import com.example.spc.postermaker.postermaker.newClass.SelectOtherBGActivity;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#FF0000". A bad entry
     * throws IllegalArgumentException when its row is bound, and again on a tap.
     */
    String[] colors ;
    private Context context;
    int mode;


    public ColorAdapter(String[] color, Context context, int mode) {
        this.colors=color;
        this.context=context;
        this.mode=mode;
    }


    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView colorView;
        ImageView ratingIcon;
        CardView cardView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView=(ImageView)itemView.findViewById(R.id.iv_image);
            ratingIcon=(ImageView)itemView.findViewById(R.id.iv_rate_us);
            cardView =(CardView)itemView.findViewById(R.id.cv_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindColor((ColorViewHolder)holder,position);
    }

    public ColorViewHolder createColorHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_poster,parent,false);
        return new ColorViewHolder(v);
    }

    public void bindColor(ColorViewHolder holder, final int position) {
        // Sets the swatch to 300 pixels wide on every bind, overriding whatever width the item
        // layout declares.
        holder.colorView.getLayoutParams().width=300;
        holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static instance of the target activity must already be set, because the
                // listener calls through it directly.
                if (mode==1) {
                    SelectBGActivity.instance.dismissColorDialog();
                    SelectBGActivity.instance.selectColor(Color.parseColor(colors[position]),position);
                }
                else {
                    SelectOtherBGActivity.instance.dismissColorDialog();
                    SelectOtherBGActivity.instance.finishWithColor(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // never hands a holder from one position to another.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
