package com.unity3d.player.events;

/**
 * An analytics event: UnityApplication logs it to Firebase and AWS.
 */
public class AnalyticsEvent {
    public String category;
    public String values;

    public AnalyticsEvent(String category, String values) {
        this.category = category;
        this.values = values;
    }
}
