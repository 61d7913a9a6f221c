/*
 * Static bridge between the Facebook Android SDK and Lua scripts run by Cocos2d-x. initAuth must
 * come first, since it stores the activity used to post work to the GL thread and creates the
 * CallbackManager that onActivityAresult feeds. Lua registers function ids with registCallBack and
 * registTokenChangeCallBack. authCall and tokenChangeCall then call those functions on the GL
 * thread, passing JSON in the first case and the raw token in the second.
 */
package com.qualalor.wordgame;

import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookAuth {
    public static Cocos2dxActivity activity;

    /**
     * -1 means no Lua function is registered, and authCall then sends nothing; tokenCallbackId
     * follows the same rule.
     */
    public static int loginCallbackId = -1;

    public static int tokenCallbackId = -1;

    public static CallbackManager callbackManager;

    public static void initAuth(Cocos2dxActivity mainActivity) {
        activity = mainActivity;
        callbackManager = CallbackManager.Factory.create();
    }

    //登录完成后调用映射函数的id
    public static void registCallBack(int id) {
        loginCallbackId = id;
    }

    //token变化后调用映射函数的id
    public static void registTokenChangeCallBack(int id) {
        tokenCallbackId = id;
    }

    public static boolean isAuth() {
        return false;
    }

    //登录结束后调用映射函数
    public static void authCall(final boolean failed, final int loginCode, final String loginStr){
        // The runnable reads loginCallbackId when it runs, not when it is posted, so a
        // registration made in between receives the result. Failure sends failed=true, loginCode
        // and loginStr. Success sends uid, token, expire, loginCode and loginStr with no failed
        // key, so that key tells the cases apart. A JSONException during put is swallowed, and the
        // partly built object is still sent.
        if(failed)
        {
            if(loginCallbackId != -1)
            {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject format = new JSONObject();
                        try {
                            format.put("failed", true);
                            format.put("loginCode", loginCode);
                            format.put("loginStr", loginStr);
                        }
                        catch (JSONException e) {
                        }
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackId, format.toString());
                    }
                });
            }
        }
        else{
            if(loginCallbackId != -1)
            {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success path relies on a current access token existing when the
                        // runnable runs; without one, the getUserId call below throws.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        JSONObject format = new JSONObject();
                        try {
                            format.put("uid", accessToken.getUserId());
                            format.put("token", accessToken.getToken());
                            // Expiry goes out as the decimal text of epoch milliseconds, a JSON
                            // string rather than a number.
                            format.put("expire", String.valueOf(accessToken.getExpires().getTime()));
                            format.put("loginCode", loginCode);
                            format.put("loginStr", loginStr);
                        }
                        catch (JSONException e) {
                        }
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackId, format.toString());
                    }
                });
            }
        }
    }

    public static void auth() {
    }

    public static void logOut() {
    }

    public static void getFriendList(){
        AccessToken token = AccessToken.getCurrentAccessToken();
        if(token != null)
        {
            String path = "/"+ token.getUserId() +"/taggable_friends";
            // Requests the Graph path "/<userId>/taggable_friends" asynchronously; the callback
            // acts only when the response carries no error, and then only logs it.
            new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    path,
                    null,
                    HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getError() == null) {
                        Log.e("jdoe", "jdoe onCompleted: " + response.toString(), null);
                        response.getJSONObject();
                    }
                }
            }).executeAsync();
        }
    }

    public static void inviteFriends(String friends) {
    }

    /**
     * Returns a JSON string with uid and userName for the current Profile, or an empty string when
     * no profile is loaded.
     */
    public static String getUserData() throws JSONException {
        Profile profile = Profile.getCurrentProfile();
        if(profile != null)
        {
            JSONObject user = new JSONObject();
            user.put("uid", profile.getId());
            user.put("userName", profile.getName());
            return user.toString();
        }
        return "";
    }

    public static String getUserId() {
        // Unlike getUserData, this assumes a current access token and throws when there is none.
        return AccessToken.getCurrentAccessToken().getUserId();
    }

    public static void tokenChangeCall(){
        if(tokenCallbackId != -1)
        {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Passes the bare token string, not JSON, and like authCall reads the current
                    // token only when the runnable runs.
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tokenCallbackId, AccessToken.getCurrentAccessToken().getToken());
                }
            });
        }
    }

    /**
     * callbackManager is created by initAuth, which must run before activity results are forwarded.
     */
    public static void onActivityAresult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
