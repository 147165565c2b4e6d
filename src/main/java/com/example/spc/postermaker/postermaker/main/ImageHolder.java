package com.example.spc.postermaker.postermaker.main;

import java.util.ArrayList;

/**
 * Paths of the images picked for a new poster, shared between screens.
 */
public class ImageHolder {
    public static ArrayList<String> images = new ArrayList<>();
}
