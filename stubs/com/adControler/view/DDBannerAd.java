package com.adControler.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adControler.listener.DDBannerAdViewListener;

/**
 * Stand-in for the ad SDK's banner: its ad view is put into the container given to loadAd, and
 * showing it makes that view visible.
 */
public class DDBannerAd extends DDAdBase {
    private final DDBannerAdView adView;

    public DDBannerAd(String unitId, Activity activity) {
        super(unitId);
        adView = new DDBannerAdView(activity);
    }

    public void setBannerAdViewListener(DDBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container, ViewGroup.LayoutParams params) {
        if (params == null) {
            container.addView(adView);
        } else {
            container.addView(adView, params);
        }
        loadAd();
    }

    @Override
    public void showAd() {
        adView.setVisibility(View.VISIBLE);
    }

    public DDBannerAdView getAdView() {
        return adView;
    }
}
