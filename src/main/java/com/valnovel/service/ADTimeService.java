package com.valnovel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.valnovel.util.PreferenceUtils;

/**
 * Runs while the video player is open and adds the time it ran to AD_TIME2, the usage time the
 * remove-ads check reads.
 */
public class ADTimeService extends Service {

    private long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroy() {
        long usedTime = SystemClock.elapsedRealtime() - startTime;
        PreferenceUtils.putLong("AD_TIME2", PreferenceUtils.getLong("AD_TIME2", 0) + usedTime);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
