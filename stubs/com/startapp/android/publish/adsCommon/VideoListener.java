// Stand-in for StartApp's video listener (an ad network, not rebuilt here).
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
