package com.unity3d.player.db;

import android.content.Context;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.db.dao.AdsDbDao;
import com.unity3d.player.db.dao.DaoSession;

import java.util.List;
import java.util.Random;

/**
 * Static access to the app's tables through the application's DaoSession. The more URL is kept
 * in the app's preferences.
 */
public class Dbutils {
    private static final String PREFS = "cross";
    private static final String MORE_URL = "more_url";
    private static final Random sRandom = new Random();

    private static DaoSession session(Context context) {
        return ((UnityApplication) context.getApplicationContext()).getDaoSession();
    }

    /**
     * Stores the one RateDb row, not rated with 0 quits, when none is stored yet.
     */
    public static void InitDBs(Context context) {
        if (GetRateDb(context) == null) {
            RateDb rateDb = new RateDb();
            rateDb.setMIsRated(false);
            rateDb.setMQuitTimes(0);
            SaveRateDb(context, rateDb);
        }
    }

    public static RateDb GetRateDb(Context context) {
        List<RateDb> rows = session(context).getRateDbDao().queryBuilder().limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static void SaveRateDb(Context context, RateDb rateDb) {
        session(context).getRateDbDao().insertOrReplace(rateDb);
    }

    public static void SaveMore(Context context, String moreUrl) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(MORE_URL, moreUrl).apply();
    }

    public static String GetMoreUrl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(MORE_URL, null);
    }

    public static AdsDb GetAdsDbByAdid(Context context, String adid) {
        return session(context).getAdsDbDao().queryBuilder().where(AdsDbDao.Properties.Adid.eq(adid)).limit(1).unique();
    }

    public static void SaveAdsDb(Context context, AdsDb adsDb) {
        session(context).getAdsDbDao().insertOrReplace(adsDb);
    }

    public static void DeleteAdsDbAll(Context context) {
        session(context).getAdsDbDao().deleteAll();
    }

    /**
     * One stored ad not clicked yet, picked with a chance in proportion to its adweight, or null
     * when there is none. When show is true the pick counts as a show: showTimes + 1 and pickTime
     * now.
     */
    public static AdsDb PickOneAds(Context context, boolean show) {
        List<AdsDb> ads = session(context).getAdsDbDao().queryBuilder().where(AdsDbDao.Properties.IsClicked.eq(false)).list();
        if (ads.isEmpty()) {
            return null;
        }
        int total = 0;
        for (AdsDb ad : ads) {
            total += Math.max(ad.getAdweight(), 0);
        }
        AdsDb picked = ads.get(0);
        int ticket = total > 0 ? sRandom.nextInt(total) : 0;
        for (AdsDb ad : ads) {
            ticket -= Math.max(ad.getAdweight(), 0);
            if (ticket < 0) {
                picked = ad;
                break;
            }
        }
        if (show) {
            picked.setShowTimes(picked.getShowTimes() + 1);
            picked.setPickTime(System.currentTimeMillis());
            SaveAdsDb(context, picked);
        }
        return picked;
    }
}
