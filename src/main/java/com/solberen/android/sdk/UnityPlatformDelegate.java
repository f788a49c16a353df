/*
 * Static holder that reads PlatformSdkClassName from the application meta-data, builds that
 * UnityPlatformSDK subclass by reflection and keeps it for getSDK. It also offers helpers to post
 * work to the main thread and send messages to a Unity object.
 */
package com.solberen.android.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class UnityPlatformDelegate {
	private final static String TAG = "UnityPlatformDelegate";
	private static UnityPlatformSDK sdk = null;
	private static String platformSDKClassName = "";
	
	/**
	 * Reads the platform SDK class name from the application meta-data and
	 * creates the platform SDK instance.
	 * 
	 * @param activity
	 */
	public static void init(Activity activity) {
		Log.i(TAG, "Init Unity Platform Delegate SDK...");
		
		Log.i(TAG, "Init Crash handler...");
		
		Log.i(TAG, "Init Crash handler...OK");
		
		Log.i(TAG, "Init Unity Platform SDK...");
		
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			platformSDKClassName = meta.getString("PlatformSdkClassName");
			// A missing or blank value falls back to "UnityPlatformSDK". If the app has no
			// meta-data at all, the exception is caught and the name stays empty, so creation
			// fails.
			if(platformSDKClassName == null || "".equals(platformSDKClassName.trim())) {
				platformSDKClassName = "UnityPlatformSDK";
			}
			Log.i(TAG, "Init Unity platformSDKClassName ..." + platformSDKClassName);
		} catch (Exception e) {
			Log.e(TAG, "init channel type", e);
		}
		
		// getSDK returns null until this runs, and stays null if reflection fails.
		sdk = createPlatformSDK(activity.getPackageName());
		
		Log.i(TAG, "Init Unity Platform SDK...OK");
		
		Log.i(TAG, "Init Unity Platform Delegate SDK...OK");
	}

	public static UnityPlatformSDK getSDK() {
		return sdk;
	}

	public static void runInMainThread(Runnable r) {
		// The runnable is queued on the main looper and runs later, not before this call returns.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void sendMessage(String methodName, String parameter) {
		// Every message goes to the Unity object named "BenjieObject".
		UnityPlayer.UnitySendMessage("BenjieObject", methodName, parameter);
	}
	
	public static void sendMessage(String methodName, Map<String, Object> params) {
		sendMessage(methodName, toUnityParams(params));
	}
	
	public static String toUnityParams(Map<String, Object> params) {
		String paramsStr = "";
		// A null or empty map yields "" rather than "{}".
		if(params != null && params.size() > 0) {
			JSONObject json = new JSONObject(params);
			paramsStr = json.toString();
		}
		return paramsStr;
	}

	private static UnityPlatformSDK createPlatformSDK(String packageName) {
		Log.i(TAG, "Platform: " + packageName);
		UnityPlatformSDK sdk = null;
		try {
			sdk = createClass(platformSDKClassName);
		}catch (Exception e) {
			Log.e(TAG,"createPlatformSDK", e);
		}

		return sdk;
	}

	private static UnityPlatformSDK createClass(String className) {
		UnityPlatformSDK platform = null;
		try {
			// The short name gets the package prefix, so "QuickPlatformSDK" loads
			// com.solberen.android.sdk.QuickPlatformSDK; a public no-argument constructor is
			// required.
			platform = (UnityPlatformSDK) Class.forName("com.solberen.android.sdk." + className).newInstance();
		} catch (Exception e) {
			Log.e("PaymentManager", "class create error:" + e.getMessage());
		}
		return platform;
	}
}
