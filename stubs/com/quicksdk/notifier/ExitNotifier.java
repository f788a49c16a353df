package com.quicksdk.notifier;

/** Stand-in for the sign-in and payment SDK's ExitNotifier. */
public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
