/*
 * Starts Wordgame with a VIEW link and checks what its static bridge methods pass on to other
 * code. Analytics calls should appear in the recording lists of StatisticsInterface and
 * AnalyticsControl. Facebook sign-in results should reach the Lua handler ids through
 * Cocos2dxLuaJavaBridge. Remote config should come back through FirebaseHelper. The recorders, the
 * current token and profile, and the Firebase flag are all static, so their state is shared with
 * every other launch and test in the run.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbetor.lib.firebase.FirebaseHelper;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.plugin.analytics.AnalyticsControl;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.statistics.StatisticsInterface;

import java.util.Date;
import java.util.List;

import unnamed.FirebaseWrapper;

/** Analytics, Facebook and remote config, through Wordgame as launched. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The activity started for the current test. Only the Facebook test uses it, to hand it an
     * activity result.
     */
    private Wordgame game;

    @Before
    public void launch() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wordgame://level/7"));
        game = Robolectric.buildActivity(Wordgame.class, link).setup().get();
    }

    @Test
    public void analyticsGetWhatLuaSends() {
        // Each call stands in for a call that Lua would make. The user id is expected to reach
        // both recorders, as the first two checks below show.
        Wordgame.setFlurryUserId("u1");
        Wordgame.callFlurryOnEvent("level_win", "level", "7");
        Wordgame.callFlurryEndTimed("level_time");
        Wordgame.setUserProperty("coins", "120");
        Wordgame.sendPurchaseEvent(1.99f, "pay.coins", "google");
        assertTrue(StatisticsInterface.sent.contains("setUserId u1"));
        assertTrue(AnalyticsControl.sent.contains("setUserId u1"));
        // Only the event name and the first key are expected in the record. The value "7" is not
        // part of it.
        assertTrue(AnalyticsControl.sent.contains("sendEvent level_win level"));
        assertTrue(StatisticsInterface.sent.contains("endTimedEvent level_time"));
        assertTrue(AnalyticsControl.sent.contains("setUserProperty coins 120"));
        // The expected text has two spaces before the amount and must match exactly. The float
        // 1.99f is expected to print as 1.99.
        assertTrue(AnalyticsControl.sent.contains("sendPurchaseEvent  1.99 pay.coins google"));
        assertEquals("wordgame://level/7", Wordgame.getDeepLink());

        // A second launch with no intent data must reset the static deep link to "" rather than
        // keep the earlier link.
        Robolectric.buildActivity(Wordgame.class).setup();
        assertEquals("", Wordgame.getDeepLink());
    }

    @Test
    public void facebookResultsReachLua() throws Exception {
        // Clears both static fields first. A token or profile left by another test would otherwise
        // make getUserData return JSON instead of "".
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        assertEquals("", FaceBookAuth.getUserData());
        // Handler id 81 collects every authCall result, and received(81) lists them in order of
        // arrival, so index 0 is the first result.
        FaceBookAuth.registCallBack(81);
        // With failed set to true, the payload is expected to be JSON holding failed=true, with
        // the code and message copied into loginCode and loginStr.
        FaceBookAuth.authCall(true, 3, "cancelled");
        JSONObject failed = new JSONObject(Cocos2dxLuaJavaBridge.received(81).get(0));
        assertTrue(failed.getBoolean("failed"));
        assertEquals(3, failed.getInt("loginCode"));
        assertEquals("cancelled", failed.getString("loginStr"));

        // With a token and a profile set, a successful authCall is expected to send the token's
        // user id, the token string, and the expiry as its millisecond value written as a string.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "1001", new Date(1700000000000L)));
        Profile.setCurrentProfile(new Profile("1001", "Ann"));
        FaceBookAuth.authCall(false, 0, "ok");
        JSONObject signedIn = new JSONObject(Cocos2dxLuaJavaBridge.received(81).get(1));
        assertEquals("1001", signedIn.getString("uid"));
        assertEquals("tok", signedIn.getString("token"));
        assertEquals("1700000000000", signedIn.getString("expire"));
        assertEquals(0, signedIn.getInt("loginCode"));
        assertEquals("ok", signedIn.getString("loginStr"));

        // Token changes go to their own id, 82. The payload there is the bare token string, not
        // JSON.
        FaceBookAuth.registTokenChangeCallBack(82);
        FaceBookAuth.tokenChangeCall();
        assertEquals("tok", Cocos2dxLuaJavaBridge.received(82).get(0));
        JSONObject user = new JSONObject(FaceBookAuth.getUserData());
        assertEquals("1001", user.getString("uid"));
        assertEquals("Ann", user.getString("userName"));
        assertEquals("1001", FaceBookAuth.getUserId());
        // getFriendList is expected to issue a Graph GET on the current user id's taggable_friends
        // path, recorded as "METHOD path".
        FaceBookAuth.getFriendList();
        assertTrue(GraphRequest.executed.contains("GET /1001/taggable_friends"));

        // The activity must pass the request code unchanged to FaceBookAuth.callbackManager. The
        // check compares against a one-element list, so it also proves that no other result
        // reached that manager.
        game.onActivityResult(64206, Activity.RESULT_OK, new Intent());
        assertEquals(List.of(64206), FaceBookAuth.callbackManager.requestCodes);
    }

    @Test
    public void remoteConfigGivesFirebaseValuesOrDefaultsWithoutFirebase() {
        // The values are stored as strings. Each typed getter is expected to parse its own value:
        // "true" becomes true, "0.5" becomes 0.5, and "7" becomes 7L.
        FirebaseWrapper.remoteValues.put("sale", "true");
        FirebaseWrapper.remoteValues.put("ratio", "0.5");
        FirebaseWrapper.remoteValues.put("days", "7");
        FirebaseWrapper.remoteValues.put("banner", "top");
        assertTrue(FirebaseHelper.getRemoteBoolean("sale"));
        assertEquals(0.5, FirebaseHelper.getRemoteDouble("ratio"), 0);
        assertEquals(7L, FirebaseHelper.getRemoteLong("days"));
        assertEquals("top", FirebaseHelper.getRemoteString("banner"));

        // With the flag off, every getter must return its type's default (false, 0, 0L or "") even
        // though the values are still in the map.
        FirebaseWrapper.initialized = false;
        assertEquals(false, FirebaseHelper.getRemoteBoolean("sale"));
        assertEquals(0, FirebaseHelper.getRemoteDouble("ratio"), 0);
        assertEquals(0L, FirebaseHelper.getRemoteLong("days"));
        assertEquals("", FirebaseHelper.getRemoteString("banner"));
        // Turns the static flag back on so that later tests still read Firebase values.
        FirebaseWrapper.initialized = true;
    }
}
