package com.adControler.listener;

import com.applovin.sdk.AppLovinSdkConfiguration;

/** Stand-in for the ad SDK's initialisation callback. */
public interface SdkInitializationListener {
    void onSdkInitialized(AppLovinSdkConfiguration configuration);
}
