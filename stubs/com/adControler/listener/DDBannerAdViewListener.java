package com.adControler.listener;

import com.adControler.model.DDAd;

/** Stand-in for the ad SDK's banner callbacks. */
public interface DDBannerAdViewListener extends DDAdListener {
    void onAdExpanded(DDAd ad);

    void onAdCollapsed(DDAd ad);
}
