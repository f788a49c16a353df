/*
 * Channel subclasses override the public hooks, which the game activity and the game's scripts
 * call. The activity must call onCreate first, because that is where contextActivity is stored for
 * exit. Login state changes only in the two protected login callbacks. Those callbacks also tell
 * Unity through UnityPlatformDelegate.sendMessage, so the flag and Unity's view change together.
 */
package com.solberen.android.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.solberen.android.BenjieUnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every platform SDK: keeps the game activity and the login state and reports to Unity.
 * It has no channel SDK, so its hooks do nothing; UnityPlatformDelegate creates it when the
 * meta-data names no platform SDK.
 */
public class UnityPlatformSDK {
    /**
     * Null until onCreate; exit and confirmExit use it, so they need the activity's onCreate to
     * have run.
     */
    protected BenjieUnityPlayerActivity contextActivity;
    /**
     * Changed only by the two login callbacks below.
     */
    protected boolean isLogined = false;

    public void onCreate(BenjieUnityPlayerActivity activity, Bundle savedInstanceState) {
        contextActivity = activity;
    }

    public void onStart(BenjieUnityPlayerActivity activity) {
    }

    public void onRestart(BenjieUnityPlayerActivity activity) {
    }

    public void onPause(BenjieUnityPlayerActivity activity) {
    }

    public void onResume(BenjieUnityPlayerActivity activity) {
    }

    public void onStop(BenjieUnityPlayerActivity activity) {
    }

    public void onDestroy(BenjieUnityPlayerActivity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * funIndex picks an action by number (40025 in the tests); the base ignores every number and
     * the content.
     */
    public void invokeSDKMethod(int funIndex, String content) {
    }

    public void login() {
    }

    public void logout() {
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void uniPay(String content) {
    }

    public void stat(int sdkType, String content) {
    }

    public String getThirdChannel() {
        // Empty text means no third channel; a subclass returns its tag, e.g. youdian_quick_7 for
        // channel type 7 in the tests.
        return "";
    }

    public void payConfirm(String orderId, String productID, double price, String extraInfo) {
    }

    /**
     * The base ignores funIndex and exits at once, with no dialog.
     */
    public void confirmExit(int funIndex) {
        exit();
    }

    public void exit() {
        // Throws when no onCreate came first, as contextActivity is then null.
        contextActivity.finish();
    }

    protected JSONObject parseJson(String content) throws JSONException {
        // Throws JSONException on text that is not a JSON object. Keys without quotes, as in
        // {serverId:s1}, are accepted by org.json.
        return new JSONObject(content);
    }

    protected void U3dSDKInitFinishCallback(Map<String, Object> params) {
        // The tests see this reach Unity as BenjieObject SDKInitFinishCallback followed by the
        // params as JSON.
        UnityPlatformDelegate.sendMessage("SDKInitFinishCallback", params);
    }

    protected void U3dLoginSuccessCallback(String uid, String userName) {
        // The flag is set before Unity is told, so isLogined is already true when the message goes
        // out.
        isLogined = true;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("userName", userName);
        UnityPlatformDelegate.sendMessage("LoginSuccessCallback", params);
    }

    protected void U3dLoginFailCallback() {
        isLogined = false;
        // Sends an empty string rather than a map; the tests expect Unity to get LoginFailCallback
        // with nothing after the space.
        UnityPlatformDelegate.sendMessage("LoginFailCallback", "");
    }
}
