/*
 * Posts a single ongoing alarm notification whose tap opens AlarmDealActivity with the alarm's id,
 * and removes the app's notifications when asked. The manager is cached in a static field that
 * only showNotification() sets, so cancelNotification() does nothing until a notification has been
 * shown in this process.
 */
package com.sollevik.dxyyzs.Alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sollevik.dxyyzs.R;

/**
 * 采用通知栏的方法来显示通知，系统自带
 *
 */
public class AlarmNotificationManager {

    private static NotificationManager notificationManager;

    public static void showNotification(Context context, Alarm alarm) {
        //NotificationManager
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only this object's icon is carried over to the builder below.
        Notification notification = new Notification();
        //Notification可显示时的ICON
        notification.icon = R.drawable.ic_launcher;
        //不清除该通知
        notification.flags |= Notification.FLAG_NO_CLEAR;
        //正在运行的通知
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        //NoticationView中PendingIntent
        Intent intent = new Intent(context, AlarmDealActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("_id", alarm.id);
        // With request code 0 and FLAG_UPDATE_CURRENT, each call reuses one PendingIntent and
        // replaces its extras, so a tap opens the most recently notified alarm.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //NoticationView中的Title显示
        String contentTitle = context.getResources().getString(R.string.app_name);
        // Single-digit values are zero-padded: hour 7 becomes "07", while 12 stays "12".
        String hour = (alarm.hour + "").length() == 1 ? "0" + alarm.hour : alarm.hour + "";
        String minute = (alarm.minutes + "").length() == 1 ? "0" + alarm.minutes : alarm.minutes + "";
        //NoticationView中的内容显示
        String contentText = hour + ":" + minute + "\t" + alarm.label + "\t" + alarm.repeat;
        //构建Notification对象
        Notification n = new Notification.Builder(context)
                .setAutoCancel(true)//设置可以清除
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setSmallIcon(notification.icon)
                .setWhen(System.currentTimeMillis())
                .build();

        //向系统发送个注册通知
        notificationManager.notify(0, n);
    }

    /**
     * 取消所有通知
     */
    public static void cancelNotification(Context context) {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

}
