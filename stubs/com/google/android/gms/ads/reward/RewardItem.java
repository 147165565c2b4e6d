// Stand-in for Google Mobile Ads' reward of a watched video (an ad network, not rebuilt here).
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the Mobile Ads interface.
 */
public interface RewardItem {
}
