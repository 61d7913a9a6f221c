/*
 * Adds only a listener setter to DDAdBase's load and show.
 */
package com.adControler.view;

import android.app.Activity;

import com.adControler.listener.DDInterstitialAdListener;

/** Stand-in for the ad SDK's full-screen interstitial. */
public class DDInterstitialAd extends DDAdBase {
    public DDInterstitialAd(String unitId, Activity activity) {
        super(unitId);
    }

    public void setInterstitialListener(DDInterstitialAdListener listener) {
        this.listener = listener;
    }
}
