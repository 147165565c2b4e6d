/*
 * Sets a fixed request code, product id and log tag on the inherited purchase helper; the
 * superclass constructor runs first, so these assignments replace any values it set.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Activity;

/**
 * PosterPurchaseHelper for the yearly subscription.
 */
public class YearlyPurchaseHelper extends PosterPurchaseHelper {

    public YearlyPurchaseHelper(Activity activity) {
        super(activity);
        requestCode = 10119;
        productId = "posteryear";
        logTag = "Yearly Subs Poster Maker";
    }
}
