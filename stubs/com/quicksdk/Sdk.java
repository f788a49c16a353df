package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the sign-in and payment SDK's core: logs each call; init and exit succeed at once. */
public class Sdk {
    private static final String TAG = "Sdk";
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity);
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + activity + " " + requestCode + " " + resultCode);
    }

    /**
     * This stub ignores both keys and calls the registered init notifier's onSuccess before
     * returning, whereas the real SDK first initializes its channel.
     */
    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit " + activity);
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
