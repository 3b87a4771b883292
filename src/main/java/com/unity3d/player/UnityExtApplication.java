/*
 * Concrete application class that supplies the configuration UnityApplication needs by returning
 * the matching UnityConfig constant from each abstract getter. It also installs MultiDex when the
 * base context is attached, which happens before onCreate runs.
 */
package com.unity3d.player;

import android.content.Context;
import android.support.multidex.MultiDex;

public class UnityExtApplication extends UnityApplication {
    @Override
    public String GetFullAdsId() {
        return UnityConfig.FULL_ADS_ID;
    }

    @Override
    public String GetBannerAdsId() {
        return UnityConfig.BANNER_ADS_ID;
    }

    @Override
    public String GetRewardAdsId() {
        return UnityConfig.REWARD_ADS_ID;
    }

    @Override
    public String GetDbName() {
        return UnityConfig.DB_NAME;
    }

    @Override
    public String GetLambdaId() {
        return UnityConfig.LAMBDA_ID;
    }

    @Override
    public String GetGcmSenderId() {
        return UnityConfig.GCM_SENDER_ID;
    }

    @Override
    public String GetIAPKey() {
        return UnityConfig.IAP_KEY;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install follows super.attachBaseContext so that classes in secondary dex files
        // can load before UnityApplication.onCreate uses them.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
