/*
 * Static device and app helpers; most catch every exception and return "" or false instead of
 * throwing. advertisingId is the one piece of shared state: requestAdvertisingId and
 * NetWorkHelper.run both fill it, and both retry while it is empty or null. getUserId keeps its id
 * in private preferences.
 */
package com.calbetor.lib.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Tools {
    /**
     * The advertising id once it has been looked up; empty or null until then.
     */
    public static String advertisingId = "";

    /**
     * Only the height in pixels is filled in.
     */
    public static class WindowSize {
        public int height;
    }

    public static WindowSize getWindowSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowSize size = new WindowSize();
        size.height = metrics.heightPixels;
        return size;
    }

    public static String getSysLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSysCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneMode() {
        return Build.MODEL;
    }

    /**
     * Looks the advertising id up off the main thread, since AdvertisingIdClient blocks. The
     * listener gets the cached id, else the looked-up one, else null.
     */
    public static void requestAdvertisingId(final Context context, final OnCallBackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A filled cache answers at once with no new lookup.
                if (TextUtils.isEmpty(advertisingId)) {
                    try {
                        advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    } catch (Exception e) {
                        // Storing null still counts as empty, so the next request retries.
                        advertisingId = null;
                    }
                }
                // Called on the new thread, not the main thread, so a listener that touches views
                // must switch threads itself.
                listener.onCallBack(advertisingId);
            }
        }).start();
    }

    /**
     * Hex SHA-1 digest of the first signing certificate, "" when there is none.
     */
    public static String getSignature(Context context) {
        try {
            // Only the first signature is hashed, and SHA-1's 20 bytes become 40 hex digits.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return toHex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()), "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An id for this install, made once and kept.
     */
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tools", Context.MODE_PRIVATE);
        String userId = preferences.getString("uId", "");
        if (TextUtils.isEmpty(userId)) {
            // A random UUID stored under uId in the tools file, so it survives restarts but
            // differs between installs.
            userId = UUID.randomUUID().toString();
            // apply writes in the background, but the in-memory preferences already hold the
            // value, so an immediate second call returns the same id.
            preferences.edit().putString("uId", userId).apply();
        }
        return userId;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID as the secure settings report it; the tests set it to a known value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * wlan0's hardware address as aa:bb:cc:dd:ee:ff, "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Only wlan0 is read; other interfaces are ignored.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            return toHex(address, ":");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes each byte as two lowercase hex digits and adds separator only once hex is non-empty,
     * so it falls between bytes. Example: 0x0a and 0xff with ":" give 0a:ff; the negative byte
     * 0xff prints as ff because %x treats a byte as unsigned.
     */
    private static String toHex(byte[] bytes, String separator) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            if (hex.length() > 0) {
                hex.append(separator);
            }
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Whether this process is the one named processName.
     */
    public static boolean inProcess(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // Matches by pid and compares only that entry's name; a missing list or no matching pid
        // gives false.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return processName.equals(process.processName);
            }
        }
        return false;
    }
}
