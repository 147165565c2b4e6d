/*
 * Receives a picked colour along with the way and position given to the picker.
 */
package com.example.spc.postermaker.postermaker.main;

public interface ColorPickListener {
    void onColorPicked(int color, String way, int position);
}
