/*
 * Fluent wrapper that picks one notification builder by API level: below 26 a
 * NotificationCompat.Builder, otherwise a Notification.Builder plus a NotificationChannel with the
 * same id. Each setter applies its value to whichever builder exists and returns this for
 * chaining. showNotification attaches a PendingIntent for the given activity intent and posts the
 * result.
 */
package com.qualalor.wordgame;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
    public Notification.Builder mBuilder = null;
    public NotificationCompat.Builder compatBuilder = null;
    public Context mContext = null;
    public NotificationChannel mChannel = null;

    public NotificationBuilder(Context context, int channelId) {
        mContext = context;

        // Exactly one of compatBuilder and mBuilder ends up non-null, and mChannel is set only
        // alongside mBuilder.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            compatBuilder = new NotificationCompat.Builder(context).
                    setDefaults(NotificationCompat.DEFAULT_SOUND).
                    setAutoCancel(true);
        }
        else{
            // The channel id is channelId as a string, so 1 becomes "1"; builder and channel must
            // name the same id for the notification to land in this channel.
            mBuilder = new Notification.Builder(context, channelId + "").setAutoCancel(true).setDefaults(
                    NotificationCompat.DEFAULT_SOUND);
            mChannel = new NotificationChannel(channelId + "", "notice", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);//闪光
            mChannel.setShowBadge(true);

            mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
    }

    /**
     * Color.parseColor accepts forms like "#2A71C4" and throws IllegalArgumentException for text
     * it cannot parse.
     */
    public NotificationBuilder setColor(String color) {
        if(compatBuilder != null) {
            compatBuilder.setColor(Color.parseColor(color));
        }
        // mBuilder exists only on API 26 and up, so the LOLLIPOP check always passes when reached.
        if(mBuilder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.parseColor(color));
        }
        return this;
    }

    public NotificationBuilder setContentText(String content) {
        if(compatBuilder != null) {
            compatBuilder.setContentText(content);
        }
        if(mBuilder != null) {
            mBuilder.setContentText(content);
        }

        return this;
    }

    public NotificationBuilder setContentTitle(String content) {
        if(compatBuilder != null) {
            compatBuilder.setContentTitle(content);
        }
        if(mBuilder != null) {
            mBuilder.setContentTitle(content);
        }

        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        if(compatBuilder != null) {
            compatBuilder.setSmallIcon(icon);
        }

        if(mBuilder != null) {
            mBuilder.setSmallIcon(icon);
        }

        return this;
    }

    public void showNotification(Intent intent, int tag) {
        if(intent == null) {
            return;
        }
        intent.putExtra("tag", tag);
        // The "tag" extra rides in the intent; request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent and overwrites its extras each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(pendingIntent);
                // The channel is registered before notify because posting on API 26 and up needs
                // it; notification id 0 means each new notice replaces the previous one.
                nm.createNotificationChannel(mChannel);
                nm.notify(0, mBuilder.build());
            }
            else{
                compatBuilder.setContentIntent(pendingIntent);
                nm.notify(0, compatBuilder.build());
            }
        }
    }

    public NotificationBuilder setLargeIcon(Context context, int id) {
        if(compatBuilder != null) {
            compatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), id));
        }

        if(mBuilder != null) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), id));
        }

        return this;
    }
}
