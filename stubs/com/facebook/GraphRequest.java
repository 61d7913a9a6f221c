package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Facebook's Graph request: there is no Graph API here. An executed request is
 * logged and kept in executed as "METHOD path", and its callback gets an error on the main looper.
 */
public class GraphRequest {
    public static final List<String> executed = Collections.synchronizedList(new ArrayList<>());
    private final String graphPath;
    private final HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.graphPath = graphPath;
        this.method = method;
        this.callback = callback;
    }

    public void executeAsync() {
        Log.i("GraphRequest", method + " " + graphPath);
        executed.add(method + " " + graphPath);
        // Never calls the network; every callback gets an error, unlike Facebook's SDK, which
        // sends the request.
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(null, "no Graph API in this stand-in")));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
