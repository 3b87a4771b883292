package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Play services' InstanceID, which no registry here serves: getToken returns a
 * token for the sender id, made once per app instance.
 */
public class InstanceID {
    private static InstanceID sInstance;
    private final String mId = UUID.randomUUID().toString();

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID();
        }
        return sInstance;
    }

    public String getToken(String authorizedEntity, String scope) {
        return authorizedEntity + ":" + scope + ":" + mId;
    }
}
