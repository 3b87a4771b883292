package com.unity3d.player.aws;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

/**
 * Registers this device's push token for the GCM sender id with Pinpoint's notification client.
 */
public class AwsNotificationHolder {
    private static final AwsNotificationHolder sInstance = new AwsNotificationHolder();

    public static AwsNotificationHolder GetInstance() {
        return sInstance;
    }

    /**
     * The token is fetched and registered off the main thread.
     */
    public void Init(final Context context, final String senderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = InstanceID.getInstance(context).getToken(senderId, "GCM");
                    AwsPinpointHolder.GetInstacne().GetPinpointManager().getNotificationClient().registerDeviceToken(token);
                } catch (Exception e) {
                    Log.d("AwsNotification", e.toString());
                }
            }
        }).start();
    }
}
