/*
 * Robolectric tests that point the Lambda client, through the lambda.endpoint property, at a local
 * HTTP server. The server answers the invocation path and two image paths from a shared map that
 * tests change between calls. The main test sends duplicate adids and an installed package and
 * expects two stored ads with built URLs and both images cached. It then checks the start
 * promotion click, the more URL, the big promotion and the exit dialog. The other two tests cover
 * failed requests and the image-cache event.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.events.CacheCrossImagesEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.webimage.ImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unity.template.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cross-promotion request against the ad server's JSON served on this machine, the stored
 * ads, the image cache, the promotions, and the game's ShowMore and ShowFullAds calls.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    /**
     * The path the Lambda client posts to for the CrossPromotion function.
     */
    private static final String INVOKE = "/2015-03-31/functions/CrossPromotion/invocations";
    /**
     * Maps each path to its status and body; serve hands this map to the server, and tests put new
     * answers into it afterwards.
     */
    private final Map<String, Object[]> mAnswers = new HashMap<>();
    private HttpServer mServer;
    private String mUrl;

    @After
    public void stop() {
        Device.stop();
        mServer.stop(0);
    }

    void serve(int status, String body) throws Exception {
        mAnswers.put(INVOKE, new Object[]{status, body.getBytes("UTF-8")});
        // one.png has 2 bytes and two.png has 1, so a cached file's length shows which body it
        // received.
        mAnswers.put("/one.png", new Object[]{200, new byte[]{1, 2}});
        mAnswers.put("/two.png", new Object[]{200, new byte[]{3}});
        mServer = Device.serve(mAnswers);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // Set once the port is known, since the URL contains it.
        System.setProperty("lambda.endpoint", mUrl);
    }

    static String ad(String adid, String pack, String title, boolean isEc, String big) {
        // Builds one ad's JSON with single quotes, which callers swap for double quotes. Every ad
        // weighs 5, so each unclicked ad has an equal chance of being picked.
        return "{'adid':'" + adid + "','adpackname':'" + pack + "','adtype':'big','adtitle':'" + title + "','adcontent':'c',"
                + "'adweight':5,'force':false,'isEc':" + isEc + ",'iconUrl':'','bigUrl':'" + big + "'}";
    }

    static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog exists yet or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void requestStoresAdsCachesImagesAndShowsPromotions() throws Exception {
        // Starts with an empty answer only to learn the port, which the image URLs below need.
        serve(200, "");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // a1 appears twice and a3's package is installed, so only a1 and a2 should be stored.
        mAnswers.put(INVOKE, new Object[]{200, ("{'moreicon':'TRUE','moreurl':'http://more.example','adbaseurl':'https://ads.example/?p=','ads':["
                + ad("a1", "com.example.one", "One", true, mUrl + "/one.png") + "," + ad("a2", "com.example.two", "Two", false, mUrl + "/two.png") + ","
                + ad("a1", "com.example.three", "Again", false, "") + "," + ad("a3", "com.example.installed", "Installed", false, "")
                + "]}").replace('\'', '"').getBytes("UTF-8")});
        UnityPlayeActivity activity = Device.start(UnityPlayeActivity.class);
        Device.waitFor(() -> showing() != null);

        // Two rows remain: the later a1 does not replace the first, and the installed a3 is left
        // out.
        assertEquals(2, ((UnityApplication) activity.getApplication()).getDaoSession().getAdsDbDao().count());
        assertEquals("com.example.one", Dbutils.GetAdsDbByAdid(activity, "a1").getAdurl());
        assertEquals("https://ads.example/?p=com.example.two", Dbutils.GetAdsDbByAdid(activity, "a2").getAdurl());
        // A length of 2 shows that one.png's body was written in full.
        assertEquals(2, ImageUtils.getCacheFile(activity, mUrl + "/one.png").length());
        assertTrue(ImageUtils.getCacheFile(activity, mUrl + "/two.png").exists());
        assertTrue(Device.logged("UnityPlayer", "Main Camera.OnButtonDisplay(true)"));

        Dialog start = showing();
        // With equal weights either ad may be shown, so the title decides which row to check.
        AdsDb shown = Dbutils.GetAdsDbByAdid(activity, ((TextView) start.findViewById(R.id.cross_title)).getText().equals("One") ? "a1" : "a2");
        start.findViewById(R.id.cross_ad).performClick();
        // The click opens the store URL for an isEc ad and the plain adurl otherwise.
        assertEquals(shown.getIsEc() ? UnitySdkConstants.GP_URL + shown.getAdurl() : shown.getAdurl(), QuitRateTest.started().getDataString());
        assertTrue(Dbutils.GetAdsDbByAdid(activity, shown.getAdid()).getIsClicked());
        assertFalse(start.isShowing());

        UnityUtils.ShowMore(activity);
        assertEquals("http://more.example", QuitRateTest.started().getDataString());
        UnityUtils.ShowFullAds("full");
        Device.waitFor(() -> showing() != null);

        Dialog big = showing();
        big.dismiss();
        RateDb rateDb = Dbutils.GetRateDb(activity);
        // Rated is set before Back, and the test then expects a new dialog: the exit promotion,
        // whose quit button finishes the activity.
        rateDb.setMIsRated(true);
        Dbutils.SaveRateDb(activity, rateDb);
        activity.onBackPressed();
        assertNotSame(big, showing());
        // One ad is already clicked, so the exit promotion can only show the other one.
        showing().findViewById(R.id.cross_quit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestsStillTellTheListener() throws Exception {
        // A 500 answer, and then a body that is not JSON, must both reach the listener with false.
        serve(500, "");
        final Boolean[] told = {null};
        // The one-element array lets the lambda store the result that the waits read.
        RequestAwsEvent request = new RequestAwsEvent(RuntimeEnvironment.getApplication(), showMore -> told[0] = showMore);
        EventBus.getDefault().post(request);
        Device.waitFor(() -> told[0] != null);
        assertFalse(told[0]);
        mAnswers.put(INVOKE, new Object[]{200, "not json".getBytes("UTF-8")});
        told[0] = null;
        EventBus.getDefault().post(request);
        Device.waitFor(() -> told[0] != null);
        assertFalse(told[0]);
    }

    @Test
    public void cacheEventDownloadsEachImage() throws Exception {
        serve(200, "");
        // The test waits for two.png and then checks one.png, so it expects one.png to be done by
        // then.
        EventBus.getDefault().post(new CacheCrossImagesEvent(Arrays.asList(mUrl + "/one.png", mUrl + "/two.png")));
        Device.waitFor(() -> ImageUtils.getCacheFile(RuntimeEnvironment.getApplication(), mUrl + "/two.png").exists());
        assertTrue(ImageUtils.getCacheFile(RuntimeEnvironment.getApplication(), mUrl + "/one.png").exists());
    }
}
