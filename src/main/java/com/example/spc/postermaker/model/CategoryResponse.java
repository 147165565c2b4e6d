/*
 * Gson fills data; it stays an empty list when the answer has no data key.
 */
package com.example.spc.postermaker.model;

import java.util.ArrayList;

/**
 * The server's category list.
 */
public class CategoryResponse {
    private ArrayList<Category> data = new ArrayList<>();

    public ArrayList<Category> getData() {
        return data;
    }
}
