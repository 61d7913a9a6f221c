package com.adControler.view;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's banner view: a blank view that keeps whether it auto-refreshes. */
public class DDBannerAdView extends View {
    public boolean autoRefresh = true;

    public DDBannerAdView(Context context) {
        super(context);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
