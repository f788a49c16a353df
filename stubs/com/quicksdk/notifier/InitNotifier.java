package com.quicksdk.notifier;

/** Stand-in for the sign-in and payment SDK's InitNotifier. */
public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
