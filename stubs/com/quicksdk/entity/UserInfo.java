package com.quicksdk.entity;

/** Stand-in for the sign-in SDK's signed-in user. */
public class UserInfo {
    private final String uid;
    private final String userName;

    /**
     * The real UserInfo also carries a login token.
     */
    public UserInfo(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }
}
