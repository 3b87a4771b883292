/*
 * Robolectric tests of start-up. The application must open its database, hold one default rate row
 * and register itself on the event bus. The main activity must end its cross request with the more
 * button hidden, log analytics to Firebase and to Pinpoint's local event store, and register a
 * push token. Device starts the activity, polls conditions and reads the logs.
 */
package com.unity3d.player;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.vending.billing.UnpaidBillingService;
import com.unity3d.player.aws.AwsPinpointHolder;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.RequestStartupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The application's and the main activity's start, analytics and push.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Set by the subscriber below when the cross-promotion request ends; the second test waits on
     * it.
     */
    private RequestStartupEvent mStartup;

    @Subscribe
    public void onMessageEvent(RequestStartupEvent event) {
        mStartup = event;
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void freshStartOpensTheDatabaseWithOneRateRow() {
        UnityExtApplication app = (UnityExtApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.GetDb().isOpen());
        // A count of exactly 1 shows the default row was added once on start.
        assertEquals(1, app.getDaoSession().getRateDbDao().count());
        RateDb rateDb = Dbutils.GetRateDb(app);
        assertFalse(rateDb.getMIsRated());
        assertEquals(0, rateDb.getMQuitTimes());
        assertTrue(EventBus.getDefault().isRegistered(app));
    }

    @Test
    public void mainActivityStartsOfflineAndLogsEventsAndRegistersPush() throws Exception {
        Device.bindStore(new UnpaidBillingService());
        // Registered before the activity starts, so the startup event cannot be missed.
        EventBus.getDefault().register(this);
        Device.start(UnityPlayeActivity.class);
        Device.waitFor(() -> mStartup != null);
        // Started with no cross-promotion server, the request must end with isShowMore false.
        assertFalse(mStartup.isShowMore);
        assertTrue(Device.logged("FirebaseAnalytics", "item_category=open_app"));

        EventBus.getDefault().post(new AnalyticsEvent("level", "7"));
        assertTrue(Device.logged("FirebaseAnalytics", "unity.template value=7 item_category=level"));
        // Pinpoint keeps recorded events in its own SQLite file. The poll below looks for a level
        // event whose JSON carries level 7, which shows the attribute arrived.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("awspinpoint.db").getPath(), null, 0);
        Device.waitFor(() -> {
            try (Cursor events = db.rawQuery("SELECT event_json FROM pinpointevent WHERE event_json LIKE ?", new String[]{"%\"event_type\":\"level\"%"})) {
                return events.moveToFirst() && events.getString(0).contains("\"level\":\"7\"");
            }
        });

        // Push registration runs on a background thread, so this polls until the stored token
        // starts with the sender id followed by :GCM:.
        Device.waitFor(() -> AwsPinpointHolder.GetInstacne().GetPinpointManager().getNotificationClient().getDeviceToken().startsWith(UnityConfig.GCM_SENDER_ID + ":GCM:"));
    }
}
