/*
 * Builds the single Pinpoint manager on the first Init, from the application context, AwsHolder's
 * credentials provider and the bundled AWS configuration, and starts a session. Both methods are
 * synchronized, so a background thread reading the manager sees it once Init has finished, and
 * sees null before that.
 */
package com.unity3d.player.aws;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;

/**
 * Holds the PinpointManager, made once from res/raw/awsconfiguration.json on AwsHolder's
 * credentials provider.
 */
public class AwsPinpointHolder {
    private static final AwsPinpointHolder sInstance = new AwsPinpointHolder();
    private PinpointManager mPinpointManager;

    public static AwsPinpointHolder GetInstacne() {
        return sInstance;
    }

    public synchronized void Init(Context context) {
        // Later calls keep the first manager and start no second session.
        if (mPinpointManager == null) {
            Context app = context.getApplicationContext();
            mPinpointManager = new PinpointManager(new PinpointConfiguration(app,
                    AwsHolder.GetInstance().GetCredentialsProvider(), new AWSConfiguration(app)));
            mPinpointManager.getSessionClient().startSession();
        }
    }

    public synchronized PinpointManager GetPinpointManager() {
        return mPinpointManager;
    }
}
