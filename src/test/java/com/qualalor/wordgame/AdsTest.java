/*
 * Drives the game activity's static ad calls under Robolectric, where the main looper runs only
 * when told. idleFor advances the clock past the two-second start delay, and idle runs callbacks
 * already posted. Ad and Lua results are read back from the recording lists of the ad, bridge and
 * analytics classes.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.adControler.AdControler;
import com.adControler.model.DDAd;
import com.adControler.view.DDInterstitialAd;
import com.adControler.view.DDRewardVideoAd;
import com.plugin.analytics.AnalyticsControl;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Banner, interstitial, rewarded video and ad revenue. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Wordgame game;

    @Before
    public void launch() {
        // The static ad fields outlive the activity, so they are cleared before each launch.
        Wordgame.interstitialAd = null;
        Wordgame.rewardVideoAd = null;
        Wordgame.bannerReady = false;
        game = Robolectric.buildActivity(Wordgame.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerAndInterstitialLoadTwoSecondsAfterTheSdkIsReady() {
        // Before the delay nothing is loaded, and show calls on missing ads must not throw.
        assertFalse(Wordgame.isInterstitialReady());
        assertFalse(Wordgame.isRewardVideoReady());
        Wordgame.showInterstitialAD();
        Wordgame.showRewardVideo();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View banner = Wordgame.bottomBannerAd.getAdView();
        // The banner is attached to game.layout at load but stays hidden, with auto-refresh off
        // until shown.
        assertSame(game.layout, banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Wordgame.bottomBannerAd.getAdView().autoRefresh);
        assertTrue(Wordgame.isBannerReady());
        assertTrue(Wordgame.isInterstitialReady());
        assertTrue(Wordgame.isRewardVideoReady());

        Wordgame.showBottomADBannar("x");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Wordgame.bottomBannerAd.getAdView().autoRefresh);
        Wordgame.hiddenBottomADBannar();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Wordgame.bottomBannerAd.getAdView().autoRefresh);

        // Showing clears readiness; after idle the same object is ready again, so the reload
        // reuses it.
        DDInterstitialAd shown = Wordgame.interstitialAd;
        Wordgame.showInterstitialAD();
        assertFalse(Wordgame.isInterstitialReady());
        idle();
        assertSame(shown, Wordgame.interstitialAd);
        assertTrue(Wordgame.isInterstitialReady());
    }

    @Test
    public void rewardedVideoPaysLuaOnceAndLoadsAgain() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Registers Lua function 31; one reward must arrive as a single empty string.
        Wordgame.setRewardedAdListener(31);
        Wordgame.showRewardVideo();
        assertFalse(Wordgame.isRewardVideoReady());
        idle();
        assertEquals(Collections.singletonList(""), Cocos2dxLuaJavaBridge.received(31));
        assertTrue(Wordgame.isRewardVideoReady());

        // -1 clears the listener, so the second reward adds nothing for 31, while the video object
        // is still reused.
        Wordgame.setRewardedAdListener(-1);
        DDRewardVideoAd video = Wordgame.rewardVideoAd;
        Wordgame.showRewardVideo();
        idle();
        assertEquals(1, Cocos2dxLuaJavaBridge.received(31).size());
        assertSame(video, Wordgame.rewardVideoAd);
    }

    @Test
    public void failedLoadsLoadAgain() {
        // The next three loads fail; readiness within two seconds shows each failure starts
        // another load.
        AdControler.failNextLoads(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Wordgame.isInterstitialReady());
        assertTrue(Wordgame.isRewardVideoReady());
    }

    @Test
    public void revenueIsReportedOnceItReachesATenthOfADollar() throws Exception {
        Wordgame.mRevenue = 0;
        AnalyticsControl.sent.clear();
        // 0.03 + 0.04 = 0.07 is under 0.1, so nothing is reported; the sleeps allow for work done
        // off the test thread.
        for (double revenue : new double[]{0.03, 0.04}) {
            Wordgame.sendEvent(new DDAd(revenue));
            Thread.sleep(200);
        }
        assertTrue(revenueEvents().isEmpty());
        Wordgame.sendEvent(new DDAd(0.05));
        Thread.sleep(200);
        List<String> events = revenueEvents();
        assertEquals(1, events.size());
        String prefix = "sendAdRevenueEvent sdk_impression_ad_0_1_fba  ";
        assertTrue(events.get(0).startsWith(prefix));
        JSONObject parameters = new JSONObject(events.get(0).substring(prefix.length()));
        assertEquals("USD", parameters.getString("currency"));
        // 0.07 + 0.05 = 0.12 crosses 0.1, so one event carries the total and the counter resets to
        // 0. The check allows 1e-9 because the double sum is not exactly 0.12.
        assertEquals(0.12, parameters.getDouble("value"), 1e-9);
        assertEquals(0, Wordgame.mRevenue, 0);
    }

    private static List<String> revenueEvents() {
        // Locks the shared list while copying it, as entries may be added from another thread.
        synchronized (AnalyticsControl.sent) {
            return AnalyticsControl.sent.stream().filter(line -> line.startsWith("sendAdRevenueEvent")).collect(Collectors.toList());
        }
    }
}
