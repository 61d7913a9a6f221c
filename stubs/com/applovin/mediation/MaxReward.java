package com.applovin.mediation;

/**
 * Stand-in for AppLovin's reward type, a bare type: ad services are not rebuilt.
 */
public class MaxReward {
}
