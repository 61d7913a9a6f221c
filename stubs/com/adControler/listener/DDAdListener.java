package com.adControler.listener;

import com.adControler.model.DDAd;
import com.adControler.model.DDError;

/** Stand-in for the ad SDK: the callbacks that every ad type makes. */
public interface DDAdListener {
    void onAdLoaded(DDAd ad);

    void onAdLoadFailed(String unitId, DDError error);

    void onAdDisplayed(DDAd ad);

    void onAdDisplayFailed(DDAd ad, DDError error);

    void onAdClicked(DDAd ad);

    void onAdHidden(DDAd ad);
}
