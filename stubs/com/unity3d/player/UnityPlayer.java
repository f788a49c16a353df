package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity engine's player: no engine runs here, so each message to a scene object is logged. */
public class UnityPlayer {
    /**
     * Unity calls the named method on the scene object; this stub only logs the three arguments at
     * info level.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + " " + methodName + " " + message);
    }
}
