/*
 * Maps the battery broadcast's level to one of three images on the VideoPlayActivity it was
 * created for.
 */
package com.valnovel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valnovel.R;

/**
 * Picks the battery image by level: below 20 %, below 80 %, or above.
 */
class BatteryReceiver extends BroadcastReceiver {

    final VideoPlayActivity activity;

    BatteryReceiver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Multiplying before dividing keeps the percent under integer division: level 150 of scale
        // 200 gives 15000 / 200 = 75, which picks the half image.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 20) {
            activity.batteryImage.setImageResource(R.drawable.battery_low);
        } else if (level < 80) {
            activity.batteryImage.setImageResource(R.drawable.battery_half);
        } else {
            activity.batteryImage.setImageResource(R.drawable.battery_full);
        }
    }
}
