package org.cocos2dx.utils;

import android.content.Context;

/**
 * Stand-in for the engine's network-status plug-in: it only keeps the context it is given.
 */
public class PSNetwork {
    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }
}
