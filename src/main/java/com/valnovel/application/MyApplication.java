/*
 * Keeps the application context in a static field set in onCreate, so that code without its own
 * Context can reach it. Before onCreate runs, the getter returns null.
 */
package com.valnovel.application;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MyApplication.appContext = this.getApplicationContext();
    }
}
