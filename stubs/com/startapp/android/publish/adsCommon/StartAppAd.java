// Stand-in for StartApp's full-screen ad (an ad network, not rebuilt here): an ad loads at once, and a
// rewarded video shown completes at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode { REWARDED_VIDEO }

    AdMode loadedMode;
    VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        loadedMode = mode;
        // Reported at once and never fails; StartApp loads over the network first.
        listener.onReceiveAd(this);
    }

    public void showAd() {
        if (loadedMode == AdMode.REWARDED_VIDEO && videoListener != null)
            videoListener.onVideoCompleted();
        loadedMode = null;
    }
}
