package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/** Stand-in for the sign-in SDK's user service: no account can sign in here, so login always fails. */
public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().getLoginNotifier().onFailed("no account can sign in here", "");
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        Log.d("User", "setGameRoleInfo " + role + " " + isCreateRole);
    }
}
