/*
 * Runs purchases and game calls through UnityUtils and IabFacade against an in-process store that
 * Device.bindStore answers the bind intent with. Results are read back from the log tags that the
 * stub store, Firebase Analytics and UnityPlayer write, and from mHeard, which recorder's listener
 * fills in call order. Each test starts its activity through Device, and stop tears it down
 * afterwards.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;
import com.unity3d.player.IAP.IabFacade;
import com.unity3d.player.IAP.IabFacadeListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchases through IabFacade and the store, and the game's calls to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Each listener callback appends "<outcome> <sku>" here; JUnit makes a new instance per test,
     * so every test starts with an empty list and can compare exact order.
     */
    private final List<String> mHeard = new ArrayList<>();

    @After
    public void stop() {
        // Runs after failing tests too, so no activity from one test stays around for the next.
        Device.stop();
    }

    /**
     * A store that answers paid; only tests use it.
     */
    static class PaidStore extends IInAppBillingService.Stub {
        /**
         * The one purchase that getPurchases lists and that the buy result in the second test
         * returns; its signature is passed beside it, never inside this JSON.
         */
        static final String PURCHASE = "{\"productId\":\"buy_vip\",\"purchaseState\":0}";

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // The purchase and signature lists are kept the same length, one signature per
            // purchase.
            Bundle owned = new Bundle();
            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(PURCHASE)));
            owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList("c2lnbmVk")));
            return owned;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle buy = new Bundle();
            // The action "buy" lets the second test tell that the intent the facade started came
            // from this bundle.
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return buy;
        }
    }

    IabFacadeListener recorder() {
        return new IabFacadeListener() {
            public void OnIabSuccess(String sku) { mHeard.add("success " + sku); }
            public void OnIabAlreadPurched(String sku) { mHeard.add("owned " + sku); }
            public void OnIabNotPurched(String sku) { mHeard.add("not owned " + sku); }
            public void OnIabFailed(String sku) { mHeard.add("failed " + sku); }
        };
    }

    /**
     * UnpaidBillingService owns nothing and answers every buy as cancelled.
     */
    @Test
    public void purchasesFromTheGameEndUnpaid() throws Exception {
        Device.bindStore(new UnpaidBillingService());
        UnityPlayeActivity activity = Device.start(UnityPlayeActivity.class);
        UnityUtils.CallPayment(activity, "buy_vip");
        UnityUtils.CallPayment(activity, "coins");
        // Only the second request is awaited; the assertion that follows expects the first one to
        // have been logged by then.
        Device.waitFor(() -> Device.logged("BillingService", "getBuyIntent unity.template coins"));
        assertTrue(Device.logged("BillingService", "getBuyIntent unity.template buy_vip"));
        assertTrue(Device.logged("FirebaseAnalytics", "value=coins item_category=payment_sku"));
        // No OnPayment reached the game for either cancelled buy.
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());

        // Init queries the same unpaid store, whose empty lists produce "not owned buy_vip".
        IabFacade.Init(activity, recorder(), UnityConfig.IAP_KEY);
        Device.waitFor(() -> mHeard.contains("not owned buy_vip"));
    }

    @Test
    public void aPaidStoresPurchaseFailsWithThePlaceholderKey() throws Exception {
        Device.bindStore(new PaidStore());
        Activity activity = Device.start(UnityPlayeAppActivity.class);
        IabFacade.Init(activity, recorder(), UnityConfig.IAP_KEY);
        Device.waitFor(() -> mHeard.contains("not owned buy_vip"));
        // Here the store answers with BUY_INTENT, so the facade starts it for a result instead of
        // failing at once.
        IabFacade.purchaseEquip("gems");
        assertEquals("buy", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Mimics the store's answer: the same purchase JSON and signature that getPurchases
        // listed.
        Intent result = new Intent().putExtra("INAPP_PURCHASE_DATA", PaidStore.PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");
        IabFacade.onActivityResult(activity, 10001, Activity.RESULT_OK, result);
        // The exact list proves that the purchase reported no success: with UnityConfig.IAP_KEY
        // both the owned check and the buy come out negative.
        assertEquals(Arrays.asList("not owned buy_vip", "failed gems"), mHeard);
    }

    /**
     * Every message goes to "Main Camera" and is logged by the stub as object.method(message); for
     * example PAYMENT_SUCCESS with buy_vip logs "Main Camera.OnPayment(1,buy_vip)".
     */
    @Test
    public void gameCallsReachUnity() {
        Activity activity = Device.start(UnityPlayeAppActivity.class);
        UnityUtils.OnPayment(UnitySdkConstants.PAYMENT_SUCCESS, "buy_vip");
        UnityUtils.NativeRequestShowFullAds(activity, true);
        UnityUtils.OnButtonDisplay(activity, false);
        assertTrue(Device.logged("UnityPlayer", "Main Camera.OnPayment(1,buy_vip)"));
        assertTrue(Device.logged("UnityPlayer", "Main Camera.NativeRequestShowFullAds(true)"));
        assertTrue(Device.logged("UnityPlayer", "Main Camera.OnButtonDisplay(false)"));

        UnityUtils.ShareApp(activity);
        Intent chooser = QuitRateTest.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the app name, CRLF, two spaces, then GP_URL followed by the package
        // name.
        assertEquals("Unity Template\r\n  " + UnitySdkConstants.GP_URL + "unity.template",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        Signature signature = new Signature("0a0b0c");
        // Gives the package exactly one signature in Robolectric's package manager, so GetHs can
        // only be that signature's hashCode.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("unity.template").signatures = new Signature[]{signature};
        assertEquals(signature.hashCode(), UnityUtils.GetHs(activity));
    }
}
