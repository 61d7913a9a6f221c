/*
 * Posts the reminder notification that opens Wordgame, then re-arms the next one through
 * Notice.setNotice.
 */
package com.qualalor.wordgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver{


    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationBuilder(context, 1).setIcon(R.mipmap.ic_small_icon).setLargeIcon(context, R.mipmap.ic_launcher)
                          .setColor("#2A71C4").setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.NotificationKey1))
                          .showNotification(new Intent(context, Wordgame.class), 1);
        // 1000*60*60*24 = 86,400,000 ms, one day; setNotice skips re-arming if reminders were
        // closed.
        Notice.setNotice(context, 1000 *60 * 60 * 24);
    }

}
