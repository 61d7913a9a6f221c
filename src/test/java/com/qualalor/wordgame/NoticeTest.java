/*
 * Covers the daily reminder end to end. Running the job shows one notification and schedules job 0
 * again a day later. Tapping it sets a tag and sends Lua one message, and setPushStatus switches
 * the job and the topic subscription together. The expected topic is built from
 * FirebaseHelper.getGMT, so it follows the device's zone.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.calbetor.lib.firebase.FirebaseHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import unnamed.FirebaseWrapper;

/** The daily notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private ActivityController<Wordgame> controller;
    private Wordgame game;
    private JobScheduler scheduler;
    private final String topic = "daily1_" + FirebaseHelper.getGMT();

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(Wordgame.class).setup();
        game = controller.get();
        scheduler = (JobScheduler) game.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void dueNoticeShowsAndItsTapReachesLua() {
        // Cancelling job 0 first means the pending job checked below can only come from this run.
        scheduler.cancel(0);
        // null params are fine because onStartJob never reads them.
        Robolectric.buildService(AlarmService.class).create().get().onStartJob(null);

        List<Notification> shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notice = shown.get(0);
        assertEquals("1", notice.getChannelId());
        assertEquals(game.getString(R.string.app_name), notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(game.getString(R.string.NotificationKey1), notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_small_icon, notice.getSmallIcon().getResId());
        // 86400000 ms = 24 hours.
        assertEquals(86400000L, scheduler.getPendingJob(0).getMinLatencyMillis());

        // The tap intent targets the game activity and is delivered with newIntent, as to a
        // running activity.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(Wordgame.class.getName(), tap.getComponent().getClassName());
        Wordgame.setNativeCall(61);
        controller.newIntent(tap);
        assertEquals("1", Wordgame.getLocalPushTag());
        assertEquals(Collections.singletonList("{\"main\":\"receiveLocalNotification\"}"), Cocos2dxLuaJavaBridge.received(61));

        // After removal the tag reads 0, and a plain MAIN intent neither restores it nor messages
        // Lua again.
        Wordgame.removeLocalPushTag();
        assertEquals("0", Wordgame.getLocalPushTag());
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals("0", Wordgame.getLocalPushTag());
        assertEquals(1, Cocos2dxLuaJavaBridge.received(61).size());
    }

    @Test
    public void pushStatusOpensAndClosesNoticesAndTopicAlike() throws Exception {
        // false closes notices: no job is pending, the topic is dropped, and setNotice schedules
        // nothing while closed.
        Wordgame.setPushStatus("false", "t");
        assertFalse(Notice.isOpen(game));
        assertNull(scheduler.getPendingJob(0));
        assertFalse(FirebaseWrapper.topics.contains(topic));
        Notice.setNotice(game, 1000);
        assertNull(scheduler.getPendingJob(0));

        // True with a capital letter opens them, so the status text is matched without regard to
        // case.
        Wordgame.setPushStatus("True", "t");
        assertTrue(Notice.isOpen(game));
        assertNotNull(scheduler.getPendingJob(0));
        assertTrue(FirebaseWrapper.topics.contains(topic));
    }
}
