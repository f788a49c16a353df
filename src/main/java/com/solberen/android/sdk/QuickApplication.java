/*
 * Application subclass that logs a marker line at startup, then runs the QuickSdkApplication
 * startup logic through super.onCreate.
 */
package com.solberen.android.sdk;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

public class QuickApplication extends QuickSdkApplication {

    /**
     * Tag for logcat
     */
    protected static final String TAG = "QuickApplication";

    @Override
    public void onCreate() {
        Log.d(TAG, "QuickApplication-------------------------------");
        super.onCreate();
    }
}
