/*
 * Only sets the inherited request code, product id and log tag after the parent constructor runs.
 * All purchase behaviour is inherited.
 */
package com.example.spc.postermaker.postermaker.main;

import android.app.Activity;

/**
 * PosterPurchaseHelper for the monthly subscription.
 */
public class MonthlyPurchaseHelper extends PosterPurchaseHelper {

    public MonthlyPurchaseHelper(Activity activity) {
        super(activity);
        requestCode = 10118;
        productId = "postermonth";
        logTag = "Monthly Subs Poster Maker";
    }
}
