package org.cocos2dx.utils;

import android.app.Activity;

/**
 * Stand-in for the engine's native-helper plug-in: it only keeps the activity it is given.
 */
public class PSNative {
    public static Activity mContext;

    public static void init(Activity context) {
        mContext = context;
    }
}
