package com.quicksdk;

import android.app.Application;

/** Stand-in for the sign-in and payment SDK's application: a plain Application. */
public class QuickSdkApplication extends Application {
}
