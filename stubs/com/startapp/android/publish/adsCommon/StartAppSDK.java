// Stand-in for the StartApp ads SDK's entry point (an ad network, not rebuilt here): init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Empty here, unlike StartApp's init, which registers the app ID.
     */
    public static void init(Context context, String id, boolean returnAds) {
    }
}
