package com.unity3d.player.events;

import android.content.Context;

import com.unity3d.player.cross.CrossListener;

/**
 * Asks UnityApplication for the cross-promotion request; mListener hears when it ends.
 */
public class RequestAwsEvent {
    public Context mContext;
    public CrossListener mListener;

    public RequestAwsEvent(Context mContext, CrossListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }
}
