/*
 * Launches Wordgame under Robolectric and checks what starting it sets up: the views stacked in
 * the content frame, analytics activation, a scheduled job, the share path, the push tag and
 * sticky immersive mode. It then takes the activity through pause, stop and destroy. After that
 * the timer must be cleared and the icon's alpha must stop changing. The second test checks that
 * an int "tag" extra in the launching intent becomes the push tag string.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.plugin.analytics.AnalyticsControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.statistics.StatisticsInterface;

import java.time.Duration;

/** The start. The README's start command runs launches(). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launches() throws Exception {
        ActivityController<Wordgame> controller = Robolectric.buildActivity(Wordgame.class).setup();
        Wordgame game = controller.get();
        // Advances the main looper by 2 s of virtual time so that work posted during startup runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ViewGroup content = game.findViewById(android.R.id.content);
        // Index 1 of the content frame must be the icon ImageView whose alpha is checked later,
        // and index 2 must be the game's layout.
        assertTrue(content.getChildAt(1) instanceof ImageView);
        assertSame(game.layout, content.getChildAt(2));
        assertTrue(AnalyticsControl.sent.contains("activeThinkingData YOUR_THINKINGDATA_APP_ID false"));
        JobScheduler scheduler = (JobScheduler) game.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(0);
        // Job 0 must wait at least 86,400,000 ms, which is 24 hours.
        assertEquals(86400000L, job.getMinLatencyMillis());
        assertEquals("/WordGameshare.png", game.sharePath);
        // The launch had no "tag" extra, so the tag is expected to be "0".
        assertEquals("0", Wordgame.getLocalPushTag());
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue(StatisticsInterface.sent.contains("onStart Wordgame"));
        assertTrue(AnalyticsControl.sent.contains("onResume"));

        // Uses a real sleep and then an idle, so work timed in wall-clock time can post to the
        // main looper. After 250 ms the icon's alpha is expected to be either of these two values.
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) content.getChildAt(1);
        assertTrue(icon.getAlpha() == 0.004f || icon.getAlpha() == 0f);
        // After destroy, mTimer must be null. The two alpha samples taken 250 ms apart below must
        // be equal, which shows the blinking has stopped.
        controller.pause().stop().destroy();
        assertNull(game.mTimer);
        assertTrue(StatisticsInterface.sent.contains("onStop Wordgame"));
        assertTrue(AnalyticsControl.sent.contains("onDestroy"));
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        float alpha = game.blinkAlpha;
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(alpha, game.blinkAlpha, 0f);
    }

    @Test
    public void keepsTheLaunchingNoticeTag() {
        // The extra is the int 1, and getLocalPushTag is expected to return it as the string "1".
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("tag", 1);
        assertNotNull(Robolectric.buildActivity(Wordgame.class, intent).setup().get());
        assertEquals("1", Wordgame.getLocalPushTag());
    }
}
