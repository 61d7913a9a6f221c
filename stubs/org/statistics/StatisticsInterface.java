package org.statistics;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the statistics plug-in (Flurry): analytics services are not rebuilt. What it is
 * sent is logged and kept in sent, one line a call, where a test reads it.
 */
public class StatisticsInterface {
    private static final String TAG = "StatisticsInterface";
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    private static void record(String line) {
        Log.i(TAG, line);
        sent.add(line);
    }

    public static void onStart(Activity activity) {
        record("onStart " + activity.getLocalClassName());
    }

    public static void onStop(Activity activity) {
        record("onStop " + activity.getLocalClassName());
    }

    public static void setUserId(String userId) {
        record("setUserId " + userId);
    }

    public static void endTimedEvent(String eventId) {
        record("endTimedEvent " + eventId);
    }
}
