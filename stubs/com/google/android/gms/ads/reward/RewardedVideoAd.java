package com.google.android.gms.ads.reward;

import android.content.Context;

/**
 * Stand-in for AdMob's rewarded video ad, which is not served here.
 */
public interface RewardedVideoAd {
    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
