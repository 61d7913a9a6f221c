package com.adControler.view;

import android.app.Activity;

import com.adControler.listener.DDRewardVideoAdListener;
import com.adControler.model.DDAd;
import com.applovin.mediation.MaxReward;

/** Stand-in for the ad SDK's rewarded video: a shown video plays to its end and rewards. */
public class DDRewardVideoAd extends DDAdBase {
    public DDRewardVideoAd(String unitId, Activity activity) {
        super(unitId);
    }

    public void setRewardVideoAdListener(DDRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void displayed(DDAd ad) {
        DDRewardVideoAdListener rewardListener = (DDRewardVideoAdListener) listener;
        rewardListener.onRewardedVideoStarted(ad);
        rewardListener.onRewardedVideoCompleted(ad);
        rewardListener.onUserRewarded(ad, new MaxReward());
    }
}
