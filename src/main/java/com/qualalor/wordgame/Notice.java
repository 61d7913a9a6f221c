/*
 * Schedules one reminder at a time. On API 26 and up it is JobScheduler job 0 aimed at
 * AlarmService; below that it is a wake-up alarm broadcasting to NoticeReceiver with request code
 * 0. A boolean "open" in the private "notice" preferences records whether reminders are wanted.
 * setNotice cancels any pending reminder and re-arms it only while that flag is true, and
 * closeNotice stores false before cancelling.
 */
package com.qualalor.wordgame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class Notice {

    public static void clear(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if(scheduler != null) {
                scheduler.cancel(0);
            }
        }
        else{
            AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if(manager == null) {
                return;
            }

            // FLAG_NO_CREATE yields null when no matching broadcast intent exists, in which case
            // there is nothing to cancel.
            PendingIntent intent = PendingIntent.getBroadcast(
                    context, 0, new Intent(context, NoticeReceiver.class), PendingIntent.FLAG_NO_CREATE);
            if(intent != null) {
                manager.cancel(intent);
            }
        }
    }

    public static void closeNotice(Context context) {
        if(context == null) {
            return;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("open", false).apply();
            clear(context);
        }
        catch (Exception e) {

        }
    }

    /**
     * An absent key reads as true, so reminders start enabled; any exception, such as one from a
     * null context, yields false.
     */
    public static boolean isOpen(Context context) {
        boolean result = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
            result = preferences.getBoolean("open", true);
        }
        catch (Exception e) {

        }

        return result;
    }

    public static void openNotice(Context context, long delay) {
        if(context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("open", true).apply();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler scheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if(scheduler == null) {
                return;
            }
            // Cancelling job 0 first keeps a single pending reminder.
            scheduler.cancel(0);

            JobInfo.Builder builder = new JobInfo.Builder(0,
                    new ComponentName(context.getPackageName(), AlarmService.class.getName()));

            // With equal minimum latency and override deadline, the job may not start before delay
            // and must run by delay at the latest.
            builder.setMinimumLatency(delay);
            builder.setOverrideDeadline(delay);
            scheduler.schedule(builder.build());
        }
        else{
            AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if(manager == null) {
                return;
            }

            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
            // RTC_WAKEUP counts from wall-clock time and wakes the device, so a delay of 86400000
            // fires one day after now.
            PendingIntent intent = PendingIntent.getBroadcast(
                    context, 0, new Intent(context, NoticeReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);

            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, intent);
        }
    }

    public static void setNotice(Context context, long delay) {
        if(context == null) {
            return;
        }
        clear(context);

        if(isOpen(context)) {
            openNotice(context, delay);
        }
    }
}
