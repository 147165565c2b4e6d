/*
 * Built from the asset JSON. The id is stored but has no getter, so only the name and the
 * backgrounds are read.
 */
package com.example.spc.postermaker.model;

import java.util.ArrayList;

/**
 * One background category read from the asset JSON: its id, its name and its backgrounds.
 */
public class CategoryItem {
    private int id;
    private String name;
    private ArrayList<BackgroundCategory> items;

    public CategoryItem(int id, String name, ArrayList<BackgroundCategory> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList<BackgroundCategory> getItems() {
        return items;
    }
}
