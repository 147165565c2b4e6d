/*
 * Gson maps the server's keys poster_id, thumb_url and image_url onto these fields; nothing
 * changes them after parsing.
 */
package com.example.spc.postermaker.model;

import com.google.gson.annotations.SerializedName;

/**
 * One server poster: its id, its thumbnail and its full image.
 */
public class CategoryItem2 {
    @SerializedName("poster_id")
    private int posterId;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("image_url")
    private String imageUrl;

    public int getPosterId() {
        return posterId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
