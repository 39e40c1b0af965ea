/*
 * Reads an int alarm setting from the alarm_setting preferences and returns it boxed as Object;
 * num_times defaults to 3 and every other key to 0.
 */
package com.sollevik.dxyyzs.Alarm;

import android.content.Context;

/**
 * 闹钟设置，保存在 SharedPreferences 中
 * cancel_mode：关闭闹钟的方式，默认 0；num_times：响铃次数，默认 3
 */
public class AlarmPreference {

    public static Object getSettingValue(Context context, String key) {
        int defValue = "num_times".equals(key) ? 3 : 0;
        return context.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
