package com.applovin.sdk;

/**
 * Stand-in for AppLovin's SDK configuration, a bare type: ad services are not rebuilt.
 */
public class AppLovinSdkConfiguration {
}
