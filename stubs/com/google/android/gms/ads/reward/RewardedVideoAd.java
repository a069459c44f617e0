package com.google.android.gms.ads.reward;

/**
 * Stand-in for AdMob's rewarded video ad, which is not served here.
 */
public interface RewardedVideoAd {
}
