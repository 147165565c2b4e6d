/*
 * Binds a list of Category objects to RecyclerView rows, one name per row, and sends a tap on a
 * row's text back to PosterCatActivity through filterByCategory with that category's id. The list
 * is stored by reference, not copied, so changes the activity makes to it appear after a notify
 * call.
 */
package com.example.spc.postermaker.postermaker.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.Category;
import com.example.spc.postermaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * The server's categories, one name per row. Tapping a row filters the poster groups by its id.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Shared with the caller. getItemCount and both lookups in onBindViewHolder read it directly,
     * so it must not be null.
     */
    private ArrayList<Category> categories;
    private PosterCatActivity activity;

    public CategoryAdapter(ArrayList<Category> categories, PosterCatActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.nameText.setText(categories.get(position).getName());
        // Only the name's TextView gets the listener, not the whole row. The activity does the
        // filtering itself.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is looked up again when the tap happens, using the position
                // captured when the row was bound.
                activity.filterByCategory(categories.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
