/*
 * Declares a single no-argument callback, onImageCropped, for implementers.
 */
package com.example.spc.postermaker.postermaker.main;

public interface PosterListener {
    void onImageCropped();
}
