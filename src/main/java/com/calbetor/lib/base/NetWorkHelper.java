/*
 * Each instance makes one post. run merges app and device fields into the caller's JSON, wraps its
 * Base64 text under a params key, enqueues it on the shared OkHttp client and returns before any
 * reply. Tools supplies the ids, and its static advertisingId is both read and written here.
 * encode and decode are inverses, so a value can be checked by round-tripping it.
 */
package com.calbetor.lib.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fills in app and device fields, then posts them to url and reports to listener from the OkHttp
 * callback thread. getAdvertisingIdInfo blocks and may not be called on the main thread, so run
 * this on a background thread. The static members are shared by all posts: one client, the JSON
 * media type, and the encoding of the parameters and replies (Base64 of UTF-8).
 */
public final class NetWorkHelper implements Runnable {

    /**
     * May be null. Otherwise run adds fields to this very object, so posting it again keeps the
     * first run's packageName, uId and dId because those existing keys are not replaced.
     */
    public final JSONObject params;

    public final String url;

    public final NetWorkListener listener;

    public final Context context;

    /**
     * When true the body is Base64-decoded before onRequestSuccess; when false the raw body is
     * passed on.
     */
    public final boolean decodeReply;

    public NetWorkHelper(Context context, JSONObject params, String url, NetWorkListener listener, boolean decodeReply) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.decodeReply = decodeReply;
    }

    @Override
    public void run() {
        // The ad ID is looked up once and cached in Tools.advertisingId. On failure it stays
        // empty, so the next run tries again.
        if (TextUtils.isEmpty(Tools.advertisingId)) {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
                Tools.advertisingId = adInfo == null ? null : adInfo.getId();
            }
            catch(Exception e) {
            }
        }

        // A non-null params object is filled in place, so the caller's object gains these fields.
        JSONObject data = this.params == null ? new JSONObject() : this.params;
        // Stays null if the lookup throws, and then the version fields are left out.
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        }
        catch(Exception e) {
        }

        // If any put throws, the remaining fields are skipped but the request is still sent.
        try {
            // Values the caller supplied for these five keys are kept. idfa and mac are always
            // overwritten, and so are the version fields whenever packageInfo was found.
            if (!data.has("packageName")) {
                data.put("packageName", this.context.getPackageName());
            }

            if (!data.has("platform")) {
                data.put("platform", "android");
            }

            if (!data.has("_cloudApiVersion")) {
                data.put("_cloudApiVersion", 3);
            }

            if (!data.has("uId")) {
                data.put("uId", Tools.getUserId(this.context));
            }

            if (!data.has("dId")) {
                data.put("dId", Tools.getDeviceId(this.context));
            }

            // Android's JSONObject removes a key when put is given null, so a missing advertising
            // id leaves idfa out instead of sending null.
            data.put("idfa", Tools.advertisingId);
            data.put("mac", Tools.getMacAddress());
            if (packageInfo != null) {
                data.put("versionName", packageInfo.versionName);
                data.put("versionCode", packageInfo.versionCode);
            }
        }
        catch(Exception e) {
        }

        // Wrap the encoded parameters; fall back to the plain object if that fails
        JSONObject payload;
        try {
            payload = new JSONObject();
            // NO_WRAP keeps the whole encoded object on one line, so the body is a single string
            // field, as in {"params":"..."}.
            payload.put("params", NetWorkHelper.encode(data.toString()));
        }
        catch(Exception e) {
            payload = data;
        }

        RequestBody requestBody = RequestBody.create(NetWorkHelper.MEDIA_TYPE, payload.toString());
        // Header "v" carries the same 3 as _cloudApiVersion above.
        Request request = new Request.Builder().addHeader("v", "3").url(this.url).post(requestBody).build();
        // Callers learn the outcome only through the listener, so the tests wait on it with a
        // timed poll.
        NetWorkHelper.CLIENT.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report code -1, which no HTTP status uses.
                if(listener != null) {
                    listener.onRequestFailed(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                if(response.isSuccessful()) {
                    // string reads the whole body into memory and closes it, so this path needs no
                    // separate close.
                    String body = response.body().string();
                    if(decodeReply) {
                        result = NetWorkHelper.decode(body);
                    }
                    else {
                        result = body;
                    }

                    if(listener != null) {
                        listener.onRequestSuccess(result);
                    }

                    // Returning here keeps the failure branch below from also reporting.
                    return;
                }

                // Non-2xx responses report the HTTP code and message; the body is closed unread.
                response.close();
                if(listener != null) {
                    // code and message come from the status line, which stays readable after
                    // close; a 500 gives 500 and Internal Server Error, as the test expects.
                    listener.onRequestFailed(response.code(), response.message());
                }
            }
        });
    }

    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all posts, so its connection pool and dispatcher threads are shared; static
     * fields are set when the class loads, before any run.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Encodes the parameters for sending.
     */
    public static String encode(String text) {
        // Example: 13 UTF-8 bytes encode to 20 characters, four for each started group of three
        // bytes.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes a reply encoded the way encode does it.
     */
    public static String decode(String text) {
        // DEFAULT also accepts wrapped input, so decode(encode(s)) returns s.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
