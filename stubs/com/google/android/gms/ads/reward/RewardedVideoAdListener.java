// Stand-in for Google Mobile Ads' rewarded video listener (an ad network, not rebuilt here), with the
// shrunk event names (m..r) the app overrides.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void m();

    void n();

    void o();

    void p();

    void q();

    void r();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
