/*
 * Lists font names in a grid, showing each in its own typeface and highlighting one chosen row.
 * Position 0 uses the default typeface. Every other entry is an asset path passed to
 * Typeface.createFromAsset each time its row is bound. setSelectedPosition records the choice and
 * redraws all rows.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.designing.postermaker.flyer.designer.bannermaker.R;

public class FontAdapter extends BaseAdapter {

    private Context context;
    private final String[] fonts;
    /**
     * -1 means no row is highlighted.
     */
    int selectedPosition=-1;


    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;

    }


    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root element's layout attributes are not applied.
            convertView = inflater.inflate(R.layout.libtext_grid_assets_main, null);
            holder = new FontViewHolder();
            holder.rowLayout=(RelativeLayout) convertView.findViewById(R.id.layItem);
            holder.fontLabel = (TextView)convertView.findViewById(R.id.grid_text);
            convertView.setTag(holder);
        }
        else
            holder = (FontViewHolder) convertView.getTag();



        // the first entry shows the default typeface, the rest are asset font files
        if(position == 0)
        {
            holder.fontLabel.setTypeface(Typeface.DEFAULT);
        }
        else
        {
            // A new Typeface is loaded from the asset each time this row is bound.
            holder.fontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    fonts[position]));
        }
        // The background is reset to transparent first, because convertView may come from a row
        // that was highlighted before.
        holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
        if (selectedPosition>=0) {
            if(position == selectedPosition) {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition=position;
        notifyDataSetChanged();
    }

    public class FontViewHolder {

        RelativeLayout rowLayout;
        TextView fontLabel;
    }

}
