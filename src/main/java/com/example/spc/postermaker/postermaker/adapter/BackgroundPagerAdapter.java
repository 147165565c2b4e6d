package com.example.spc.postermaker.postermaker.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.e.a.d_2;
import androidx.e.a.i;
import androidx.e.a.m;

import com.example.spc.postermaker.model.BackgroundCategory;
import com.example.spc.postermaker.postermaker.fragment.BackgroundFragment;
import com.example.spc.postermaker.postermaker.newClass.SelectBGActivity;

import java.util.ArrayList;

public class BackgroundPagerAdapter extends m {
    ArrayList<BackgroundCategory> items;
    private Context context;

    public BackgroundPagerAdapter(Context context, ArrayList<BackgroundCategory> items, i fm) {
        super(fm);
        this.context = context;
        this.items = items;
    }

    @Override
    public d_2 a(int position) {
        items.get(position).prepare();
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putString("positionIs", position+"");
        fragment.g(args);
        return fragment;
    }

    @Override
    public int b() {
        return SelectBGActivity.categories.size();
    }

}
