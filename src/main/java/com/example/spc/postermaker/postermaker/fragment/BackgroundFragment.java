/*
 * Builds one page of SelectBGActivity's pager from that activity's statics. The page reads its
 * index from the "positionIs" argument and looks it up in SelectBGActivity.categories. It shows
 * the category name upper-cased and fills a three-column grid with a SubListAdapter of the
 * category's items. The arrows call SelectBGActivity.instance, so both statics must be set before
 * the page is created.
 */
package com.example.spc.postermaker.postermaker.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.designing.postermaker.flyer.designer.bannermaker.R;
import com.example.spc.postermaker.model.CategoryItem;
import com.example.spc.postermaker.postermaker.adapter.SubListAdapter;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;

/**
 * One pager page: the thumbnails of category "positionIs" of SelectBGActivity.categories, with
 * buttons to the previous and next page.
 */
public class BackgroundFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        // The index arrives as a string and is parsed here. A non-numeric value throws
        // NumberFormatException, and an index past the list's end fails on the get below.
        int position = Integer.parseInt(getArguments().getString("positionIs"));
        Log.e("BackgroundFragment", "positionIs==" + position);
        CategoryItem category = SelectBGActivity.categories.get(position);

        TextView tv_cat_name = (TextView) view.findViewById(R.id.tv_cat_name);
        tv_cat_name.setText(category.getName().toUpperCase());

        ImageView previous = (ImageView) view.findViewById(R.id.iv_previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page changes are left to the activity that owns the pager.
                SelectBGActivity.instance.previousPage();
            }
        });
        ImageView next = (ImageView) view.findViewById(R.id.iv_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBGActivity.instance.nextPage();
            }
        });

        RecyclerView rv_sub_list = (RecyclerView) view.findViewById(R.id.rv_sub_list);
        // Three thumbnails per row.
        rv_sub_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_sub_list.setAdapter(new SubListAdapter(category.getItems(), getActivity(), 1));
        return view;
    }
}
