/*
 * Static bridge that Unity calls for ad IDs, sharing, payments and exit, and that sends results
 * back to Unity. Its state is two static fields: the activity set by InitActivity and the
 * application context set by Init. Those must run before the methods that read them, and the ad ID
 * getters require Init in particular. Messages to Unity go through UnityAndroidBridge to the
 * object named by UNITY_MESSEAGER_RECEIVE_OBJ, while requests for activity-level actions are
 * posted as EventBus events.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.unity3d.player.IAP.IabFacade;
import com.unity3d.player.aws.Utils;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.QuitEvent;
import com.unity3d.player.events.ShowBigEvent;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

/**
 * unity3d interface
 */
public class UnityUtils {

    /**
     * The hosting activity; CallPayment needs it for runOnUiThread, and OnPayment passes it to the
     * bridge.
     */
    private static Activity mUnityActivity;
    private static Context mApplicationContext;

    public static void InitActivity(Activity mainActivity) {
        mUnityActivity = mainActivity;
    }

    public static void Init(Context app) {
        mApplicationContext = app;
    }

    public static int GetHs(Context context) {
        // Returns the hash of the first signing certificate, or 0 if the package lookup fails.
        int hs = 0;
        try {
            Signature[] sigs;
            sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            hs = sigs[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            // Failed to retrieve package
        }
        return hs;
    }

    public static String GetFullId() {
        return ((UnityApplication) mApplicationContext.getApplicationContext()).GetFullAdsId();
    }

    public static String GetBannerId() {
        return ((UnityApplication) mApplicationContext.getApplicationContext()).GetBannerAdsId();
    }

    public static String GetRewardId() {
        return ((UnityApplication) mApplicationContext.getApplicationContext()).GetRewardAdsId();
    }

    public static void ShowMore(Activity mainActivity) {
        if (mApplicationContext != null) {
            // Nothing is opened when the context is unset or the stored URL is null or empty.
            String moreurl = Dbutils.GetMoreUrl(mApplicationContext);
            if (moreurl != null && !moreurl.equals("")) {
                Utils.OpenUrl(mApplicationContext, moreurl);
            }
        }
    }

    public static void Log(Context ctx, String msg) {
        Log.e("UnityNative", msg);
    }

    public static void FBinva(Activity activity, String appUrl, String previewImage) {
    }

    public static void ShowFullAds(String size) {
        // Posts ShowBigEvent for whichever subscriber handles it.
        EventBus.getDefault().post(new ShowBigEvent());
    }

    public static void ShareApp(Activity activity) {
        if (mApplicationContext != null) {
            EventBus.getDefault().post(new AnalyticsEvent("share_app", ""));
            // The shared text is the app name, a CRLF, then the store link built from this package
            // name.
            Utils.ShareText(mApplicationContext, mApplicationContext.getResources().getString(R.string.app_name)
                    + "\r\n  https://play.google.com/store/apps/details?id=" + mApplicationContext.getPackageName());
        }
    }


    public static void ExitApp(Activity activity) {
        // Subscribing activities handle QuitEvent by running their QuitRate.
        EventBus.getDefault().post(new QuitEvent(false));
    }

    public static void NativeRequestShowFullAds(Activity mainActivity, boolean allowExit) {
        if (mainActivity != null) {
            // A null activity means nothing is sent to Unity.
            UnityAndroidBridge.GetInstance().UnitySendMessage(mainActivity, new Object[]{UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ, "NativeRequestShowFullAds", allowExit});
        }
    }

    public static void OnButtonDisplay(Activity mainActivity, boolean isshow) {
        if (mainActivity != null) {
            UnityAndroidBridge.GetInstance().UnitySendMessage(mainActivity, new Object[]{UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ, "OnButtonDisplay", isshow});
        }
    }

    public static void CallPayment(Activity activity, final String placement) {
        if (mUnityActivity != null) {
            // Logged on the calling thread; the purchase itself starts on the UI thread, and any
            // exception there is only printed.
            EventBus.getDefault().post(new AnalyticsEvent("payment_sku", placement));
            mUnityActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Matching trims first, so " buy_vip " buys premium, while every other
                        // placement is passed untrimmed to purchaseEquip.
                        if (placement.trim().equals("buy_vip")) {
                            IabFacade.purchasePermium();
                        } else {
                            IabFacade.purchaseEquip(placement);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void OnPayment(int result, String what) {
        Log.e("IAP", what);
        // With result 1 and sku "gold", analytics gets "1_gold" and Unity gets "1,gold".
        EventBus.getDefault().post(new AnalyticsEvent("payment_result", result + "_" + what));
        UnityAndroidBridge.GetInstance().UnitySendMessage(mUnityActivity, new Object[]{UnitySdkConstants.UNITY_MESSEAGER_RECEIVE_OBJ, "OnPayment", result + "," + what});
    }
}
