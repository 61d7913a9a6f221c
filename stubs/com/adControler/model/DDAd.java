package com.adControler.model;

/** Stand-in for the ad SDK's shown ad: the impression's revenue in USD. */
public class DDAd {
    private final double revenue;

    public DDAd(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
