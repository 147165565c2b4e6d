/*
 * Groups backgrounds under a title for one row of a snapping list. The list passed in is stored as
 * given, so later changes to it show in the row.
 */
package com.example.spc.postermaker.model;

import java.util.ArrayList;

/**
 * One row of BackgroundSnapAdapter: the gravity its inner list snaps to, a title and the
 * backgrounds it shows.
 */
public class BackgroundSection {
    private int gravity;
    private String title;
    private ArrayList<BackgroundCategory> items;

    public BackgroundSection(int gravity, String title, ArrayList<BackgroundCategory> items) {
        this.gravity = gravity;
        this.title = title;
        this.items = items;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<BackgroundCategory> getItems() {
        return items;
    }
}
