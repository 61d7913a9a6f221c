/*
 * Gives payListener made-up results instead of billing: prices are built from the given products
 * in the default locale's currency format, payNextPurchase lets the next purchase made while a
 * listener is set succeed once, consumed purchase tokens are kept in consumedTokens, and each
 * server request returns serverShopData with a rising request count.
 */
package com.framework.pay;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the billing plug-in and the game's shop server: billing is not rebuilt. Nothing is
 * paid: a purchase fails unless a test's own call has made the next one pay. The shop server's
 * data is what a test or a run sets in serverShopData.
 */
public class GooglePay {
    private static final String TAG = "GooglePay";
    public static Activity activity;
    public static OnPayListener payListener;
    public static boolean subsSupported = true;
    /** The shop data that the server stand-in holds; "" when it has none. */
    public static String serverShopData = "";
    public static List<String> lastSubsQuery = new ArrayList<>();
    public static final Set<String> consumedTokens = new HashSet<>();
    private static boolean payNext = false;
    private static String serverData = "";
    private static int serverRequests = 0;

    public static void initPaySDK(Activity context) {
        activity = context;
    }

    public static void setPayListener(OnPayListener listener) {
        payListener = listener;
    }

    public static void destroy() {
        payListener = null;
    }

    public static boolean supportSubs() {
        return subsSupported;
    }

    /** A test's own call: the next purchase is paid. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public static void requestGoogleProducts(ArrayList<Product> products, String group) {
        ArrayList<String> prices = new ArrayList<>();
        NumberFormat currency = NumberFormat.getCurrencyInstance();
        try {
            for (Product product : products) {
                JSONObject price = new JSONObject();
                price.put("name", product.name);
                price.put("shopItemId", product.shopItemId);
                price.put("payId", product.payId);
                price.put("price", currency.format(product.price));
                prices.add(price.toString());
            }
        } catch (JSONException e) {
            Log.e(TAG, "requestGoogleProducts", e);
        }
        Log.i(TAG, "prices for group " + group + ": " + prices);
        if (payListener != null) {
            payListener.d(prices);
        }
    }

    public static void payForProductWithId(String payId, String productId) throws JSONException {
        if (payListener == null) {
            return;
        }
        if (!payNext) {
            Log.i(TAG, "not paid: " + payId);
            payListener.A("billing unavailable: " + payId + " not paid");
            return;
        }
        payNext = false;
        JSONObject purchase = new JSONObject();
        purchase.put("orderId", "GPA." + UUID.randomUUID());
        purchase.put("productId", productId);
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        purchase.put("purchaseTime", System.currentTimeMillis());
        Log.i(TAG, "paid: " + purchase);
        payListener.B(purchase.toString());
    }

    public static void consumePurchase(String purchaseJson) {
        try {
            consumedTokens.add(new JSONObject(purchaseJson).getString("purchaseToken"));
            Log.i(TAG, "consumed: " + purchaseJson);
        } catch (JSONException e) {
            Log.e(TAG, "consumePurchase: no purchase token in " + purchaseJson);
        }
    }

    public static void querySubsProducts(ArrayList<String> productIds) {
        lastSubsQuery = new ArrayList<>(productIds);
        ArrayList<String> subs = new ArrayList<>();
        for (String productId : productIds) {
            subs.add("{\"productId\":" + JSONObject.quote(productId) + "}");
        }
        if (payListener != null) {
            payListener.c(subs);
        }
    }

    public static void requestServerData() {
        serverRequests++;
        serverData = serverShopData;
        Log.i(TAG, "server data " + serverRequests + ": " + serverData);
        if (payListener != null) {
            // The index is the request count as text, so it is 1 for the first request and 2 for
            // the second.
            payListener.k(serverData, String.valueOf(serverRequests));
        }
    }

    public static String getServerData() {
        return serverData;
    }
}
