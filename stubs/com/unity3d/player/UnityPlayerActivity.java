package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's activity: a plain Activity, as no engine runs here. */
public class UnityPlayerActivity extends Activity {
}
