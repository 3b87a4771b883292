/*
 * Keeps one shared Cognito caching credentials provider for US East 1, built by Init from the
 * identity pool id the application returns. Init must run before the Lambda and Pinpoint holders
 * read the provider; until then they get null.
 */
package com.unity3d.player.aws;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.unity3d.player.UnityApplication;

/**
 * Holds the Cognito credentials provider, on the application's GetLambdaId() pool, that the other
 * AWS holders use.
 */
public class AwsHolder {
    public static final Regions REGION = Regions.US_EAST_1;
    private static final AwsHolder sInstance = new AwsHolder();
    private CognitoCachingCredentialsProvider mCredentialsProvider;

    public static AwsHolder GetInstance() {
        return sInstance;
    }

    public void Init(Context context) {
        // The application context must be a UnityApplication, or the cast throws.
        mCredentialsProvider = new CognitoCachingCredentialsProvider(context,
                ((UnityApplication) context.getApplicationContext()).GetLambdaId(), REGION);
    }

    public CognitoCachingCredentialsProvider GetCredentialsProvider() {
        return mCredentialsProvider;
    }
}
