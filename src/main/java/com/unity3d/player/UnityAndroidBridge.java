package com.unity3d.player;

import android.app.Activity;

/**
 * Sends messages to the game: args holds the game object, the method and the argument.
 */
public class UnityAndroidBridge {
    private static final UnityAndroidBridge sInstance = new UnityAndroidBridge();

    public static UnityAndroidBridge GetInstance() {
        return sInstance;
    }

    public void UnitySendMessage(Activity activity, Object[] args) {
        UnityPlayer.UnitySendMessage((String) args[0], (String) args[1], String.valueOf(args[2]));
    }
}
