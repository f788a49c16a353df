package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Stand-in for the sign-in and payment SDK's splash: a plain view in the given colour, then onSplashStop on the main looper. */
public abstract class QuickSdkSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        new Handler(Looper.getMainLooper()).post(this::onSplashStop);
    }

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();
}
