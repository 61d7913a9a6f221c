package com.adControler.listener;

import com.adControler.model.DDAd;
import com.applovin.mediation.MaxReward;

/** Stand-in for the ad SDK's rewarded-video callbacks. */
public interface DDRewardVideoAdListener extends DDAdListener {
    void onRewardedVideoStarted(DDAd ad);

    void onRewardedVideoCompleted(DDAd ad);

    void onUserRewarded(DDAd ad, MaxReward reward);
}
