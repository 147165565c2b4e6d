/*
 * Describes one background entry for the pickers. The adapters read only its two image references,
 * while the id and category name serve prepare's log line.
 */
package com.example.spc.postermaker.model;

import android.util.Log;

/**
 * One background: its thumbnail and full image (an asset URL, or a drawable name for the built-in
 * backgrounds) and the name of the category it belongs to.
 */
public class BackgroundCategory {
    private int id;
    private String thumbUrl;
    private String imageUrl;
    private String categoryName;

    public BackgroundCategory(int id, String thumbUrl, String imageUrl, String categoryName) {
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.categoryName = categoryName;
    }

    /**
     * Called before a pager page is made for this entry; it only traces what the page will show.
     */
    public void prepare() {
        // Logs at error level with the tag BackgroundCategory and changes nothing else.
        Log.e("BackgroundCategory", "prepare " + id + " " + categoryName + " " + thumbUrl);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
