/*
 * Static screen helpers for dp and px conversion, status bar height, time formatting, button
 * listener wiring, toasts and screen size. Most methods reach resources through MyApplication's
 * context, so they work only after its onCreate has run.
 */
package com.valnovel.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valnovel.application.MyApplication;

import java.util.Calendar;

public abstract class DisplayUtils {
    public static float pxToDp(int px) {
        float density = getAppContext().getResources().getDisplayMetrics().density;
        return px / density;
    }
    public static int dpToPx(float dp) {
        float density = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 10.3 dp
        // gives 20.6 + 0.5 = 21.1, which becomes 21. pxToDp returns its float unrounded.
        return (int) (dp * density + 0.5f);
    }
    // 获取状态栏的高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Context getAppContext() {
        return MyApplication.getAppContext();
    }

    public static String formatTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // After clear(), the calendar's time is built only from the added duration.
        calendar.add(Calendar.MILLISECOND, (int) milliseconds);

        // The hour count picks the pattern. 65,000 ms gives 65000 / 1000 / 60 / 60 = 0, so "mm:ss"
        // is used; 3,725,000 ms gives 1, so "kk:mm:ss" is used.
        return DateFormat.format(milliseconds / 1000 / 60 / 60 > 0 ? "kk:mm:ss" : "mm:ss", calendar).toString();
    }

    public static void setButtonClickListeners(View view, View.OnClickListener listener) {
        // Walks the view tree depth first. Only Button and ImageButton get the listener; other
        // ViewGroups are searched recursively, and other leaf views are skipped.
        if (view instanceof ViewGroup) {
            int size = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < size; i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                if (childView instanceof Button || childView instanceof ImageButton) {
                    childView.setOnClickListener(listener);
                } else {
                    setButtonClickListeners(childView, listener);
                }
            }
        }
    }

    public static void showToast(String s) {
        Toast toast = Toast.makeText(getAppContext(), s, Toast.LENGTH_SHORT);
        // Center gravity with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }
}
