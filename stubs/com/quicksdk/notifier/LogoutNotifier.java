package com.quicksdk.notifier;

/** Stand-in for the sign-in and payment SDK's LogoutNotifier. */
public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
