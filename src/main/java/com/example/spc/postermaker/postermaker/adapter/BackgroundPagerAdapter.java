/*
 * Supplies one BackgroundFragment page per background category to a pager. Each page is built by
 * first calling prepare() on its category and then handing the page index to the fragment in its
 * arguments.
 */
package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.spc.postermaker.model.BackgroundCategory;
import com.example.spc.postermaker.postermaker.fragment.BackgroundFragment;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;

import java.util.ArrayList;

public class BackgroundPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Categories indexed by page position. getItem reads this list while getCount reads
     * SelectBGActivity.categories, so this list needs at least as many entries as that one.
     */
    ArrayList<BackgroundCategory> items;
    private Context context;

    public BackgroundPagerAdapter(Context context, ArrayList<BackgroundCategory> items, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        items.get(position).prepare();
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        // The index is stored as text under the key "positionIs", e.g. page 3 is stored as the
        // string "3".
        args.putString("positionIs", position+"");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return SelectBGActivity.categories.size();
    }

}
