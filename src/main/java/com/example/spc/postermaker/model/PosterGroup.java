/*
 * Gson maps category_id and category_name onto their fields and posters by its own name. posters
 * starts empty, so a group without a posters key still gives a list.
 */
package com.example.spc.postermaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One category's posters as the server groups them. The category id comes as a string.
 */
public class PosterGroup {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    private ArrayList<CategoryItem2> posters = new ArrayList<>();

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<CategoryItem2> getPosters() {
        return posters;
    }
}
