/*
 * When the scheduled broadcast arrives, shows a notification for the alarm named by the _id extra
 * and opens AlarmDealActivity with the same id.
 */
package com.sollevik.dxyyzs.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟时间到：显示通知并打开处理闹钟的界面
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int _id = intent.getIntExtra("_id", 0);
        AlarmNotificationManager.showNotification(context, AlarmHandle.getAlarm(context, _id));
        Intent dealIntent = new Intent(context, AlarmDealActivity.class);
        dealIntent.putExtra("_id", _id);
        // Required to start an activity from a receiver's context, which is not an Activity.
        dealIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dealIntent);
    }
}
