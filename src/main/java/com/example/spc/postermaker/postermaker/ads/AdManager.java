/*
 * Decides whether ads show and places the banner in any screen's container. initialize and refresh
 * read the purchase flag into adsRemoved, and showBanner only consults that cached value, so
 * refresh must run after a purchase.
 */
package com.example.spc.postermaker.postermaker.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.example.spc.postermaker.postermaker.utility.AppSettings;
import com.startapp.android.publish.ads.banner.Banner;

/**
 * One per app (MainActivity.adManager): sets the ads up, refreshes them on each screen and shows the
 * banner in a screen's container. A purchase that removes the ads hides the container instead.
 */
public class AdManager {

    Context context;
    boolean adsRemoved;

    public AdManager(Context context) {
        // Keeps the application context, so this app-wide manager holds on to no screen.
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        Log.e("AdManager", "banner unit == " + AppSettings.bannerAdUnitId);
        refresh();
    }

    /*reads again whether a purchase removed the ads*/
    public void refresh() {
        adsRemoved = AppSettings.isInAppPurchased(context);
    }

    public void showBanner(Activity activity, ViewGroup container) {
        if (adsRemoved) {
            container.setVisibility(View.GONE);
            return;
        }
        // Empties the container first, so calling again on the same screen replaces the banner
        // instead of adding a second one.
        container.removeAllViews();
        container.addView(new Banner(activity));
        container.setVisibility(View.VISIBLE);
    }
}
