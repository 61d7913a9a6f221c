/*
 * Logs each call and appends one line to sent instead of sending it; requestDeepLink reads the
 * data of the launching activity's intent, and getUserDistinctId makes a random id once and keeps
 * it in the "analytics" preferences.
 */
package com.plugin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.calbetor.lib.base.OnCallBackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the analytics plug-in (ThinkingData and friends): analytics services are not
 * rebuilt. What it is sent is logged and kept in sent, one line a call, where a test reads it.
 */
public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private static String deepLink = "";

    private static void record(String line) {
        Log.i(TAG, line);
        sent.add(line);
    }

    public static void activeThinkingData(Context context, String appId, boolean debug) {
        record("activeThinkingData " + appId + " " + debug);
    }

    public static void setUserId(Context context, String userId) {
        record("setUserId " + userId);
    }

    public static void setUserProperty(Context context, String key, String value) {
        record("setUserProperty " + key + " " + value);
    }

    public static void sendEvent(String eventId, String value) {
        record("sendEvent " + eventId + " " + value);
    }

    public static void sendPurchaseEvent(Context context, String orderId, float amount, String payUrl, String payMethod) {
        record("sendPurchaseEvent " + orderId + " " + amount + " " + payUrl + " " + payMethod);
    }

    public static void sendAdRevenueEvent(String eventName, String adType, String parameters) {
        record("sendAdRevenueEvent " + eventName + " " + adType + " " + parameters);
    }

    /** The deep link is the data of the intent that launched the activity, "" when none. */
    public static void requestDeepLink(Context context, OnCallBackListener listener) {
        Uri data = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        deepLink = data == null ? "" : data.toString();
        record("requestDeepLink " + deepLink);
        listener.onCallBack(deepLink);
    }

    public static String getDeepLink() {
        return deepLink;
    }

    public static String getUserDistinctId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        String id = preferences.getString("distinct_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", id).apply();
        }
        return id;
    }

    public static void onPause() {
        record("onPause");
    }

    public static void onResume() {
        record("onResume");
    }

    public static void onDestroy() {
        record("onDestroy");
    }
}
