/*
 * Application subclass that keeps a static reference to itself from onCreate so getContext works
 * anywhere. It checks connectivity on demand and stores string settings, including the login
 * fields, in the private "config" SharedPreferences file under keys prefixed with "user.".
 */
package com.sollevik.dxyyzs.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollevik.dxyyzs.bean.User;

/**
 * 全局对象：网络状态、保存的设置和登录信息
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getContext returns null before then.
     */
    private static MyApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 网络是否连接
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives false; a connection still being set up counts as connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    private SharedPreferences config() {
        return getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a key that was never saved.
     */
    public String getProperty(String key) {
        return config().getString(key, null);
    }

    public void setProperty(String key, String value) {
        // apply writes to disk asynchronously, but the next getProperty sees the new value at
        // once.
        config().edit().putString(key, value).apply();
    }

    /**
     * 保存的登录信息，未登录时各项为空
     */
    public User getLoginInfo() {
        // A new User is built on each call, so changes to it are not stored until saveLoginInfo is
        // called.
        User user = new User();
        user.setId(getProperty("user.id"));
        user.setTelphone(getProperty("user.telphone"));
        user.setPwd(getProperty("user.pwd"));
        user.setFace(getProperty("user.face"));
        user.setUsername(getProperty("user.username"));
        return user;
    }

    public void saveLoginInfo(User user) {
        // A null field goes through putString(key, null), which SharedPreferences treats as
        // removing the key, so it reads back as null.
        setProperty("user.id", user.getId());
        setProperty("user.telphone", user.getTelphone());
        setProperty("user.pwd", user.getPwd());
        setProperty("user.face", user.getFace());
        setProperty("user.username", user.getUsername());
    }
}
