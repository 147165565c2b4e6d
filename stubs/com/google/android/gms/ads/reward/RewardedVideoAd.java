// Stand-in for Google Mobile Ads' rewarded video (an ad network, not rebuilt here): isLoaded() says whether a
// video is loaded (never: the app asks for none), show() shows it and it completes at once with its reward.
package com.google.android.gms.ads.reward;

public class RewardedVideoAd {

    RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Fires only onRewarded, at once; real ads also report opened, completed and closed.
        if (listener != null)
            listener.onRewarded(new RewardItem() {
            });
    }
}
