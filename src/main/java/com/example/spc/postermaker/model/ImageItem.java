/*
 * A Gson-filled, read-only holder of one image URL.
 */
package com.example.spc.postermaker.model;

/**
 * One item of a server category: the URL of its image.
 */
public class ImageItem {
    private String image;

    public String getImage() {
        return image;
    }
}
