package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity, which the Unity build supplies: a plain
 * Activity, so that the app's activity runs without the engine.
 */
public class UnityPlayerActivity extends Activity {
}
