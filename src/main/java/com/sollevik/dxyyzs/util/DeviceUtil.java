/*
 * Process-wide singleton that returns an identifier for this install. getInstance creates it once
 * under a lock and keeps only the application context. getAppId tries its sources in order, each
 * one only when the previous one gave null or an empty string.
 */
package com.sollevik.dxyyzs.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备标识：有电话权限时用设备号，否则用 ANDROID_ID，都没有时用本机保存的随机号
 */
public class DeviceUtil {
    private static DeviceUtil instance;
    private Context context;

    private DeviceUtil(Context context) {
        // Storing the application context means the static instance never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    public String getAppId() {
        String id = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                id = null;
            }
        }
        if (StringUtil.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Falls back to the saved UUID only when both earlier sources are null or empty.
        if (StringUtil.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", null);
            // Generated once and saved, so later calls on the same install read back the same UUID
            // instead of making a new one.
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }
}
