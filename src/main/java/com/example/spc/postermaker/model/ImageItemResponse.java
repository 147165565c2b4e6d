/*
 * Gson fills data; it stays an empty list when the answer has no data key.
 */
package com.example.spc.postermaker.model;

import java.util.ArrayList;

/**
 * The server's items of one category.
 */
public class ImageItemResponse {
    private ArrayList<ImageItem> data = new ArrayList<>();

    public ArrayList<ImageItem> getData() {
        return data;
    }
}
