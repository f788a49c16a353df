/*
 * Splash screen with a white background from getBackgroundColor; when the QuickSDK splash stops,
 * it starts the Unity player activity and finishes itself.
 */
package com.solberen.android.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.quicksdk.QuickSdkSplashActivity;

public class QuickSplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, BenjieUnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
