package com.calbetor.lib.base;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Shared pieces of the cloud post (NetWorkHelper$1): one client, the JSON media type, and the
 * encoding of the parameters and replies (Base64 of UTF-8). No inner or anonymous class may stand
 * here, since NetWorkHelper$1 is a class of its own.
 */
public final class NetWorkHelper {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Encodes the parameters for sending.
     */
    public static String log(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes a reply encoded as log encodes.
     */
    public static String log1(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
