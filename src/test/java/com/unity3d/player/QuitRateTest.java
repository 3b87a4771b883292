/*
 * Checks quitting with back and ExitApp, the rate dialog's stars and cancel button, and the ad
 * choice of Dbutils.PickOneAds. Results are read from the rate and ad records in Dbutils, from the
 * activities the application started, and from the Firebase log. The static helpers are shared,
 * and PaymentTest uses started.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.rate.ProperRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quit, the rate dialog, and PickOneAds, which the promotions rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitRateTest {
    @After
    public void stop() {
        // Destroys the activities after each test, failed ones included.
        Device.stop();
    }

    /**
     * Back shows the rate dialog and counts the quit; returns the showing dialog.
     */
    static RateDialog quitUnrated(Activity activity, int quits) throws Exception {
        activity.onBackPressed();
        // The dialog may appear only after looper work, so the main looper is run until it shows.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
        // Each back press adds one quit, so the first call passes 1 and the next passes 2.
        assertEquals(quits, Dbutils.GetRateDb(activity).getMQuitTimes());
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Stars are 1-based: pick(dialog, 4) clicks child index 3 of the rating bar.
     */
    static void pick(Dialog dialog, int stars) {
        ((ProperRatingBar) dialog.findViewById(unity.template.R.id.rate_content_stars)).getChildAt(stars - 1).performClick();
    }

    static Intent started() {
        // Robolectric removes the intent it returns, so a second call gives the next intent or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainActivityAsksForRatingThenFinishes() throws Exception {
        UnityPlayeActivity activity = Device.start(UnityPlayeActivity.class);
        RateDialog dialog = quitUnrated(activity, 1);
        // The first back only asks for a rating and does not finish.
        assertFalse(activity.isFinishing());
        pick(dialog, 4);
        // Four stars opens the store page for the package and marks the app rated.
        assertEquals(UnitySdkConstants.GP_URL + "unity.template", started().getDataString());
        assertTrue(Dbutils.GetRateDb(activity).getMIsRated());
        assertFalse(dialog.isShowing());

        UnityUtils.ExitApp(activity);
        // Finishing after ExitApp needs looper work, hence the wait.
        Device.waitFor(activity::isFinishing);
    }

    @Test
    public void appActivityCancelsThenRatesThreeWithoutStore() throws Exception {
        UnityPlayeAppActivity activity = Device.start(UnityPlayeAppActivity.class);
        RateDialog dialog = quitUnrated(activity, 1);
        dialog.findViewById(unity.template.R.id.rate_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Device.logged("FirebaseAnalytics", "value=cancel item_category=rate"));

        // The second back counts quit 2; three stars opens no store page, yet the app is still
        // marked rated.
        pick(quitUnrated(activity, 2), 3);
        assertNull(started());
        assertTrue(Dbutils.GetRateDb(activity).getMIsRated());
        assertTrue(Device.logged("FirebaseAnalytics", "value=3 item_category=ret_star"));
        // Once rated, back finishes at once without showing the dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static AdsDb ad(String adid, int weight, boolean clicked) {
        AdsDb ad = new AdsDb();
        ad.setAdid(adid);
        ad.setAdweight(weight);
        // Ad images point at the same closed port that Device.start uses, so loading them fails.
        ad.setBigUrl("http://127.0.0.1:1/" + adid);
        ad.setIsClicked(clicked);
        Dbutils.SaveAdsDb(RuntimeEnvironment.getApplication(), ad);
        return ad;
    }

    @Test
    public void pickOneAdsRulesAndTheAppActivitysStartPromotion() {
        Activity context = Device.start(UnityPlayeAppActivity.class);
        assertNull(Dbutils.PickOneAds(context, true));
        ad("clicked", 1000, true);
        // A clicked ad is never chosen, even with weight 1000.
        assertNull(Dbutils.PickOneAds(context, true));
        ad("open", 1, false);
        ad("never", 0, false);
        // With weights 1 and 0, twenty picks all give "open"; weight 0 is not chosen.
        for (int i = 0; i < 20; i++) {
            assertEquals("open", Dbutils.PickOneAds(context, false).getAdid());
        }
        // Picking with false counts no show; with true it counts one.
        assertEquals(0, Dbutils.GetAdsDbByAdid(context, "open").getShowTimes());
        Dbutils.PickOneAds(context, true);
        assertEquals(1, Dbutils.GetAdsDbByAdid(context, "open").getShowTimes());

        // The app activity answers ShowCrossEvent with a dialog and counts a second show.
        EventBus.getDefault().post(new ShowCrossEvent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, Dbutils.GetAdsDbByAdid(context, "open").getShowTimes());
    }
}
