/*
 * Constant values returned by UnityExtApplication's getters for the ad unit ids, database name,
 * sender id, purchase key and identity pool id.
 */
package com.unity3d.player;

public class UnityConfig {
    public static final String BANNER_ADS_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String DB_NAME = "rdbz4-db";
    public static final String FULL_ADS_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String IAP_KEY = "YOUR_IAP_PUBLIC_KEY";
    public static final String LAMBDA_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";
    public static final String REWARD_ADS_ID = "YOUR_REWARDED_AD_UNIT_ID";
}
