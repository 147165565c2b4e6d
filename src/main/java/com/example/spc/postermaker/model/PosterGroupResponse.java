/*
 * Gson fills data, and getPosterGroups returns it; it is empty rather than null when no data key
 * comes.
 */
package com.example.spc.postermaker.model;

import java.util.ArrayList;

/**
 * The server's poster groups for one category (or all) and one ratio (or all).
 */
public class PosterGroupResponse {
    private ArrayList<PosterGroup> data = new ArrayList<>();

    public ArrayList<PosterGroup> getData() {
        return data;
    }
}
