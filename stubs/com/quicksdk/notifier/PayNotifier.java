package com.quicksdk.notifier;

/** Stand-in for the sign-in and payment SDK's PayNotifier. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String message, String trace);
}
