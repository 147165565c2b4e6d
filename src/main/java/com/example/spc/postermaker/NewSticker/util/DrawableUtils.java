/*
 * Checks a resource id against the app's resources that StickerConfig.init stored.
 */
package com.example.spc.postermaker.NewSticker.util;

import android.content.res.Resources;

public class DrawableUtils
{

    /**
     * True only when resId names one of the app's drawables. Needs StickerConfig.init.
     */
    public static boolean isValid(int resId)
    {
        try
        {
            // An id unknown to the resources throws NotFoundException, which becomes false; any
            // resource type other than drawable also gives false.
            return "drawable".equals(StickerConfig.resources.getResourceTypeName(resId));
        }
        catch (Resources.NotFoundException e)
        {
            return false;
        }
    }
}
