package com.facebook;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook's callback manager: sign-in is not rebuilt, so the activity results it is
 * handed are only logged and kept, by request code.
 */
public class CallbackManager {
    public final List<Integer> requestCodes = new ArrayList<>();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CallbackManager", "activity result " + requestCode + " " + resultCode);
        requestCodes.add(requestCode);
        // Always false, unlike Facebook's, which returns true for results it handles.
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
