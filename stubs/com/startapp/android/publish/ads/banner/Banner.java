// Stand-in for StartApp's banner view (an ad network, not rebuilt here): a plain strip that says "Ad".
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Activity activity) {
        super(activity);
        // A fixed label; StartApp's banner loads and shows real ads.
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }
}
