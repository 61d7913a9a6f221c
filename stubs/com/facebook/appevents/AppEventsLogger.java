package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/** Stand-in for Facebook's app events: the activation is only logged and kept. */
public class AppEventsLogger {
    public static Application activated;

    public static void activateApp(Application application) {
        // Only recorded; Facebook's starts event logging.
        activated = application;
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
