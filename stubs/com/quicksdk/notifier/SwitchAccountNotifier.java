package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the sign-in and payment SDK's SwitchAccountNotifier. */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String message, String trace);
}
