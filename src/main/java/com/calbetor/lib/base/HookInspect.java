/*
 * Returns true at the first listed package the package manager can find. Only if none is found
 * does it try to load the bridge class by name in this process. No result is cached, so each call
 * repeats the lookups.
 */
package com.calbetor.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a hooking framework is on the device: an Xposed, LSPosed or Substrate package
 * installed, or XposedBridge loadable in this process.
 */
public class HookInspect {
    public static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer",
            "org.lsposed.manager",
            "com.saurik.substrate"};

    public static boolean isHooked(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String name : HOOK_PACKAGES) {
            try {
                // Flags 0 asks for no extra details; only whether the lookup throws matters.
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
        }
        return false;
    }
}
