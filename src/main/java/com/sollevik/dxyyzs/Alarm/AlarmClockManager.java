/*
 * Computes each alarm's next ring time, saves it through AlarmHandle, and keeps at most one system
 * alarm pending: the enabled row with the earliest nextMillis. setAlarm and cancelAlarm change one
 * alarm and then call setNextAlarm. setNextAlarm reads that earliest row back from the database
 * and points the single shared PendingIntent at it. The database must therefore already hold the
 * change when setNextAlarm runs.
 */
package com.sollevik.dxyyzs.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sollevik.dxyyzs.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 闹钟的时间计算与系统定时
 * 同一时刻只向 AlarmManager 登记一个闹钟：已启用的闹钟中最早要响的那个
 */
public class AlarmClockManager {

    /**
     * 下次响铃的时间：今天的时间还没到就是今天，否则是重复方式允许的下一天
     *
     * @param repeatChoices R.array.repeat_item：单次、每天、工作日、周末
     */
    public static long time2Millis(int hour, int minutes, String repeat, String[] repeatChoices) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time not later than now moves to tomorrow. For example, at 07:30:20 an alarm for 07:30
        // gives 07:30 tomorrow.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // mode is the choice's index in repeatChoices; text missing from the array gives -1, which
        // rings on any day. Example: on Friday at 18:00, a 07:30 workday alarm first moves to
        // Saturday, then skips Saturday and Sunday, and returns Monday 07:30.
        int mode = Arrays.asList(repeatChoices).indexOf(repeat);
        while (!dayAllowed(mode, calendar.get(Calendar.DAY_OF_WEEK))) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 重复方式是否允许这一天响铃（单次、每天：任何一天；工作日：周一至周五；周末：周六、周日）
     */
    private static boolean dayAllowed(int mode, int dayOfWeek) {
        boolean weekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
        switch (mode) {
            // Indexes 2 and 3 follow the order of R.array.repeat_item, so reordering that array
            // changes which days ring.
            case 2:
                return !weekend;
            case 3:
                return weekend;
            default:
                return true;
        }
    }

    /**
     * 计算并保存闹钟的下次响铃时间，再重新安排下一个闹钟
     */
    public static void setAlarm(Context context, Alarm alarm) {
        String[] repeatChoices = context.getResources().getStringArray(R.array.repeat_item);
        ContentValues values = new ContentValues();
        values.put("nextMillis", time2Millis(alarm.hour, alarm.minutes, alarm.repeat, repeatChoices));
        AlarmHandle.updateAlarm(context, values, alarm.id);
        setNextAlarm(context);
    }

    /**
     * 取消闹钟（它已在数据库中停用或删除），再重新安排下一个闹钟
     */
    public static void cancelAlarm(Context context, int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent(context, id));
        setNextAlarm(context);
    }

    /**
     * 把已启用的闹钟中最早要响的一个登记到 AlarmManager，没有则取消登记
     */
    public static void setNextAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Alarm alarm = AlarmHandle.getNextAlarm(context);
        if (alarm == null) {
            // Any id cancels, because every alarm shares one PendingIntent identity.
            am.cancel(pendingIntent(context, 0));
        } else if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 set() may be batched and delayed, so setExact is used to ring on time;
            // RTC_WAKEUP wakes the device.
            am.setExact(AlarmManager.RTC_WAKEUP, alarm.nextMillis, pendingIntent(context, alarm.id));
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarm.nextMillis, pendingIntent(context, alarm.id));
        }
    }

    /**
     * 发给 AlarmReceiver 的 PendingIntent，带闹钟的 _id；各闹钟共用一个（extras 不参与比较）
     */
    private static PendingIntent pendingIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("_id", id);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
