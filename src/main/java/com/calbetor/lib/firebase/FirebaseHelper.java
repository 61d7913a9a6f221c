/*
 * Static front for FirebaseWrapper. Each remote-config getter returns a fixed fallback (false, 0,
 * 0 or an empty string) unless the wrapper reports itself available. init sets up the wrapper only
 * in the process named after the package, and only when it still needs it. setPushStatus toggles
 * push for a topic whose default name carries the whole-hour UTC offset from getGMT.
 */
package com.calbetor.lib.firebase;

import android.content.Context;

import com.calbetor.lib.base.Tools;

import java.util.Calendar;

import unnamed.FirebaseWrapper;

public class FirebaseHelper {
    /**
     * Takes the zone offset in milliseconds at epoch instant 0, turns it into seconds, then
     * truncates to whole hours, so a +5:30 zone gives 19800 s and then 5; any exception leaves 0.
     */
    public static int getGMT() {
        int offset = 0;

        try {
            offset = Calendar.getInstance().getTimeZone().getOffset(0L);
            offset /= 1000;
        }
        catch (Exception e) {

        }

        return offset / 3600;
    }

    public static boolean getRemoteBoolean(String key) {
        boolean result = false;

        if (FirebaseWrapper.isAvailable()) {
            result = FirebaseWrapper.getRemoteBoolean(key);
        }

        return result;
    }

    public static double getRemoteDouble(String key) {
        double result = 0;

        if (FirebaseWrapper.isAvailable()) {
            result = FirebaseWrapper.getRemoteDouble(key);
        }

        return result;
    }

    public static long getRemoteLong(String key) {
        long result = 0;

        if (FirebaseWrapper.isAvailable()) {
            result = FirebaseWrapper.getRemoteLong(key);
        }

        return result;
    }

    public static String getRemoteString(String key) {
        String result = "";

        if (FirebaseWrapper.isAvailable()) {
            result = FirebaseWrapper.getRemoteString(key);
        }

        return result;
    }

    public static void init(Context context) {
        if (!Tools.inProcess(context, context.getPackageName())) {
            return;
        }

        if (FirebaseWrapper.needsInit()) {
            FirebaseWrapper.init(context);
        }
    }

    public static void setPushStatus(boolean enable) {
        // With a UTC-5 zone this subscribes to the topic "daily1_-5".
        setPushStatus(enable, "daily1_" + getGMT());
    }

    public static void setPushStatus(boolean enable, String topic) {
        if (FirebaseWrapper.canSetPush()) {
            FirebaseWrapper.setPushStatus(enable, topic);
        }
    }
}
