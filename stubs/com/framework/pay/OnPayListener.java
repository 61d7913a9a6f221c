package com.framework.pay;

import java.util.ArrayList;

/**
 * Stand-in for the billing plug-in's listener, with the callbacks under the names the plug-in
 * gives them: B paid, A failed, gb cancelled, d local prices, c subscription info, k and D shop
 * server data.
 */
public interface OnPayListener {
    void B(String purchaseJson);

    void D(String json);

    void k(String json, String index);

    void d(ArrayList products);

    void c(ArrayList products);

    void gb();

    void fb();

    void eb();

    void A(String reason);
}
