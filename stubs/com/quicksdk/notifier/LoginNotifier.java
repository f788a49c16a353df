package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the sign-in and payment SDK's LoginNotifier. */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String message, String trace);
}
