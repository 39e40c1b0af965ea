/*
 * Plays the default alarm ringtone in a loop from the moment the service is created until stop()
 * or destruction. Clients bind and reach the instance through MyBinder.
 */
package com.sollevik.dxyyzs.Alarm;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * 播放闹钟铃声的服务，AlarmDealActivity 绑定它并在关闭闹钟时调用 stop()
 */
public class AlarmService extends Service {

    private final IBinder binder = new MyBinder();
    private MediaPlayer mediaPlayer;

    public class MyBinder extends Binder {
        public AlarmService getService() {
            return AlarmService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 循环播放系统默认闹钟铃声
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            // The stream type has to be set before prepare() to take effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure is only logged, so the service still binds but stays silent.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 停止铃声（可重复调用）
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the player makes any later stop(), including the one in onDestroy, do
            // nothing.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
