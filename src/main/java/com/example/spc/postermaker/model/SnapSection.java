/*
 * Describes one row built by code, not by Gson. Gravity, title, posters and columns are set once
 * in the constructor and only read afterwards, and the poster list is kept as given.
 */
package com.example.spc.postermaker.model;

import java.util.ArrayList;

/**
 * One row of SnapAdapter: the snap gravity, the title, the posters and the number the row's
 * PosterAdapter gets (PosterCatActivity passes the group's category id).
 */
public class SnapSection {
    private int gravity;
    private String title;
    private ArrayList<CategoryItem2> items;
    private int columns;

    public SnapSection(int gravity, String title, ArrayList<CategoryItem2> items, int columns) {
        this.gravity = gravity;
        this.title = title;
        this.items = items;
        this.columns = columns;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<CategoryItem2> getItems() {
        return items;
    }

    public int getColumns() {
        return columns;
    }
}
