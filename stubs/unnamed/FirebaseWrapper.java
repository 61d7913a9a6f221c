package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Firebase wrapper (Remote Config and Messaging are not rebuilt). The remote
 * values are what a test or a run puts in remoteValues, read as Remote Config reads its strings;
 * the subscribed push topics are kept in topics.
 */
public class FirebaseWrapper {
    private static final String TAG = "FirebaseWrapper";
    public static boolean initialized = false;
    public static final Map<String, String> remoteValues = new HashMap<>();
    public static final Set<String> topics = new HashSet<>();

    public static boolean needsInit() {
        return !initialized;
    }

    public static void init(Context context) {
        initialized = true;
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static boolean isAvailable() {
        return initialized;
    }

    public static boolean canSetPush() {
        return initialized;
    }

    public static boolean getRemoteBoolean(String key) {
        // Only "true", in any case, counts as true here; Remote Config also takes 1, t, yes, y and
        // on.
        return Boolean.parseBoolean(remoteValues.get(key));
    }

    public static double getRemoteDouble(String key) {
        String value = remoteValues.get(key);
        // A value that is not a number throws here; Remote Config gives 0 instead.
        return value == null ? 0 : Double.parseDouble(value);
    }

    public static long getRemoteLong(String key) {
        String value = remoteValues.get(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    public static String getRemoteString(String key) {
        String value = remoteValues.get(key);
        return value == null ? "" : value;
    }

    public static void setPushStatus(boolean enable, String topic) {
        Log.i(TAG, (enable ? "subscribe " : "unsubscribe ") + topic);
        if (enable) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
    }
}
