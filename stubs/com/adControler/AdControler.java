package com.adControler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adControler.listener.SdkInitializationListener;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): no network and no ads to show. After
 * init every load succeeds, unless a test has asked for failed loads. Every callback is posted to
 * the main looper, never made inside the call that causes it.
 */
public class AdControler {
    public static final String TAG = "AdControler";
    private static boolean initialized = false;
    private static int loadsToFail = 0;

    public static void init(Activity activity, final SdkInitializationListener listener) {
        initialized = true;
        Log.i(TAG, "init");
        post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** A test's own call: the next count loads fail. */
    public static void failNextLoads(int count) {
        loadsToFail = count;
    }

    public static boolean takeLoad() {
        if (!initialized) {
            return false;
        }
        if (loadsToFail > 0) {
            loadsToFail--;
            return false;
        }
        return true;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
