/*
 * Base Android application that sets up shared state when the process starts and handles app-wide
 * EventBus events. onCreate stores the context in a static field, opens the greenDAO database and
 * session, registers this object on the default EventBus, and initializes AWS and Firebase.
 * Analytics events go to both Firebase and the AWS analytics holder on the main thread. A
 * RequestAwsEvent fetches cross-promotion data in the background, rewrites the stored ads, caches
 * their images and then reports back through a CrossListener. Subclasses supply the ad unit ids,
 * the database name and other keys through the abstract getters.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsHolder;
import com.unity3d.player.aws.AwsLambdaHolder;
import com.unity3d.player.aws.Utils;
import com.unity3d.player.cross.CrossListener;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.dao.DaoMaster;
import com.unity3d.player.db.dao.DaoSession;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.CacheCrossImagesEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.webimage.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class UnityApplication extends Application implements CrossListener {
    /**
     * Set in onCreate and read by static helpers such as sigHash; it is null until then.
     */
    public static Context applicationContext = null;
    private DaoSession daoSession;
    private SQLiteDatabase mDb;
    private FirebaseAnalytics mFirebaseAnalytics;

    public abstract String GetBannerAdsId();

    public abstract String GetDbName();

    public abstract String GetFullAdsId();

    public abstract String GetGcmSenderId();

    public abstract String GetIAPKey();

    public abstract String GetLambdaId();

    public abstract String GetRewardAdsId();

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    public SQLiteDatabase GetDb() {
        return this.mDb;
    }

    @Override
    public void OnRequestCrossFinish(boolean showUrl) {
        EventBus.getDefault().post(new RequestStartupEvent(showUrl));
    }

    /**
     * The writable database must exist before the DaoSession built on it, and both must exist
     * before Dbutils.InitDBs, which receives this application.
     */
    public void InitDbs(Context context) {
        this.mDb = new DaoMaster.DevOpenHelper(context, GetDbName()).getWritableDatabase();
        this.daoSession = new DaoMaster(this.mDb).newSession();
        Dbutils.InitDBs(this);
    }

    /**
     * Runs on the main thread. The Firebase event name is the package name, with category and
     * value as parameters, and a failure there does not stop the AWS log call that follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnalyticsEvent e) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_category", e.category);
            bundle.putString("value", e.values);
            this.mFirebaseAnalytics.logEvent(getPackageName(), bundle);
        } catch (Exception ex) {
        }
        AwsAnalyticsHolder.GetInstance().LogEvent(e.category, e.category, e.values);
    }

    /**
     * Returns the hash code of the first signing signature and also logs it. Returns 0 if the
     * package lookup throws NameNotFoundException.
     */
    static int sigHash() {
        try {
            Signature[] sigs = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Log.e("UnityApplication", "" + sigs[0].hashCode());
            return sigs[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Ends the process with status 0, so the return statement is never reached.
     */
    static int sleeps() {
        System.exit(0);
        return 0;
    }

    /**
     * applicationContext is set before any helper runs. The database is opened before this object
     * registers on EventBus, so handlers that use it find the session ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        UnityUtils.Init(this);
        InitDbs(this);
        EventBus.getDefault().register(this);
        AwsHolder.GetInstance().Init(this);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onTerminate() {
        // Unregistering makes the default EventBus drop its reference to this object.
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * Runs on an EventBus background thread because it makes a network request and writes to the
     * database. The listener is called in every outcome. showMore is true only if the response
     * parsed and its moreicon field equals true, ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RequestAwsEvent event) {
        boolean showMore = false;
        try {
            String response = AwsLambdaHolder.GetInstance().Dolamda(this);
            EventBus.getDefault().post(new AnalyticsEvent("request", "ok"));
            JSONObject json = new JSONObject(response);
            if (json.getString("moreicon").toLowerCase().equals("true")) {
                showMore = true;
            }
            String moreUrl = json.getString("moreurl");
            Dbutils.SaveMore(event.mContext, moreUrl);
            List<String> images = new ArrayList<>();
            // An error inside this block is posted as a lambda_failed analytics event. By then
            // moreurl is already saved, and any image URLs gathered before the failure are still
            // downloaded.
            try {
                String baseUrl = json.getString("adbaseurl");
                JSONArray ads = json.getJSONArray("ads");
                // Stored ads are cleared before the new list is written, so ads missing from the
                // response are dropped.
                Dbutils.DeleteAdsDbAll(this);
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    String packageName = ad.getString("adpackname");
                    // Ads for apps that are already installed are skipped.
                    if (Utils.getPackageInfo(this, packageName) == null) {
                        String adId = ad.getString("adid");
                        String adType = ad.getString("adtype");
                        String adTitle = ad.getString("adtitle");
                        String adContent = ad.getString("adcontent");
                        int adWeight = ad.getInt("adweight");
                        boolean force = ad.getBoolean("force");
                        boolean isEc = ad.getBoolean("isEc");
                        String iconUrl = ad.getString("iconUrl");
                        String bigUrl = ad.getString("bigUrl");
                        // An ad is inserted only if no record with its adid is found. Each new
                        // record starts unclicked, with zero shows and the current time as its
                        // pick time.
                        if (Dbutils.GetAdsDbByAdid(event.mContext, adId) == null) {
                            AdsDb adsDb = new AdsDb();
                            adsDb.setAdid(adId);
                            adsDb.setAdtype(adType);
                            adsDb.setAdtitle(adTitle);
                            adsDb.setAdcontent(adContent);
                            adsDb.setAdweight(adWeight);
                            adsDb.setIsForce(force);
                            adsDb.setIsEc(isEc);
                            adsDb.setIconUrl(iconUrl);
                            adsDb.setBigUrl(bigUrl);
                            adsDb.setIsClicked(false);
                            adsDb.setPickTime(System.currentTimeMillis());
                            adsDb.setShowTimes(0);
                            // For isEc ads only the package name is stored; otherwise it is
                            // appended to adbaseurl, so base "B" and package "p" give "Bp".
                            if (isEc) {
                                adsDb.setAdurl(packageName);
                            } else {
                                adsDb.setAdurl(baseUrl + packageName);
                            }
                            Dbutils.SaveAdsDb(this, adsDb);
                        }
                        // Blank or whitespace-only image URLs are not queued. A URL is still
                        // queued when its ad was already stored.
                        if (iconUrl != null && !iconUrl.trim().equals("")) {
                            images.add(iconUrl);
                        }
                        if (bigUrl != null && !bigUrl.trim().equals("")) {
                            images.add(bigUrl);
                        }
                    }
                }
            } catch (Exception ex) {
                EventBus.getDefault().post(new AnalyticsEvent("lambda_failed", ex.getMessage()));
                Log.d("lamba", ex.toString());
            }
            if (images.size() > 0) {
                try {
                    // Downloads run one after another on this background thread, and an exception
                    // stops the remaining ones.
                    for (String url : images) {
                        ImageUtils.downloadImage(this, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached when the request, the JSON parse or the moreicon or moreurl fields fail; in
            // that case the stored ads are left unchanged.
            Log.d("lamba", e.toString());
        }
        if (event.mListener != null) {
            event.mListener.OnRequestCrossFinish(showMore);
        }
    }

    /**
     * Downloads the given image URLs on a background thread. The first failure ends the loop, and
     * later URLs are skipped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CacheCrossImagesEvent event) {
        try {
            for (String url : event.mImageList) {
                ImageUtils.downloadImage(this, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
