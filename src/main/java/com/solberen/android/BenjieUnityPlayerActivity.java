/*
 * Every override runs the superclass step first and only then passes the same call to the SDK. The
 * SDK is taken from the delegate once, in onCreate, and reused for the activity's whole life. That
 * gives the SDK each callback after Unity's activity has handled it.
 */
package com.solberen.android;

import android.content.Intent;
import android.os.Bundle;

import com.solberen.android.sdk.UnityPlatformDelegate;
import com.solberen.android.sdk.UnityPlatformSDK;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: creates the platform SDK named in the manifest and hands each lifecycle
 * call on to it. Nothing is handed on when no SDK could be created.
 */
public class BenjieUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Set only in onCreate and never cleared, so every later callback reaches the same SDK object;
     * stays null when getSDK gives null.
     */
    private UnityPlatformSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is handed to the delegate before getSDK is read. The tests show init is
        // what picks the SDK class, so reading first could give null or an SDK made by an earlier
        // init.
        UnityPlatformDelegate.init(this);
        sdk = UnityPlatformDelegate.getSDK();
        if (sdk != null) {
            // The SDK gets the activity and saved state after Unity's own onCreate has run. The
            // base SDK keeps the activity here, and its exit later finishes it.
            sdk.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdk != null) {
            sdk.onStart(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sdk != null) {
            sdk.onRestart(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdk != null) {
            sdk.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) {
            sdk.onResume(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdk != null) {
            sdk.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sdk != null) {
            sdk.onDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdk != null) {
            // Only the intent is passed on; the SDK already holds the activity from onCreate.
            sdk.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdk != null) {
            // Request and result codes pass unchanged, e.g. request 5 with RESULT_OK (-1) in the
            // lifecycle test.
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }
}
