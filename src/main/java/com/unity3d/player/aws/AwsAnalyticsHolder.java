package com.unity3d.player.aws;

import android.content.Context;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;

/**
 * Records analytics events with Pinpoint; before Init, LogEvent does nothing.
 */
public class AwsAnalyticsHolder {
    private static final AwsAnalyticsHolder sInstance = new AwsAnalyticsHolder();
    private AnalyticsClient mAnalyticsClient;

    public static AwsAnalyticsHolder GetInstance() {
        return sInstance;
    }

    public void Init(Context context) {
        mAnalyticsClient = AwsPinpointHolder.GetInstacne().GetPinpointManager().getAnalyticsClient();
    }

    /**
     * Records an event of eventType with the attribute set to value, then submits the events.
     */
    public void LogEvent(String eventType, String attribute, String value) {
        if (mAnalyticsClient != null) {
            mAnalyticsClient.recordEvent(mAnalyticsClient.createEvent(eventType).withAttribute(attribute, value));
            mAnalyticsClient.submitEvents();
        }
    }
}
