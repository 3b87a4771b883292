/*
 * Runs Google Play in-app billing v3 through static state shared with one activity. Init stores
 * the activity, listener and base64 public key and binds the store service; when the binding
 * connects, owned items are scanned for the premium SKU and the listener hears owned, not owned or
 * failed. purchaseEquip gets a buy intent and records the pending SKU. The activity must forward
 * results to onActivityResult, which clears that SKU and reports success only when the returned
 * data verifies. onDestroy unbinds and drops the shared state.
 */
package com.unity3d.player.IAP;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Google Play in-app billing (v3) for one activity. Init binds the store and tells the listener
 * whether "buy_vip" is owned; a purchase counts only when its data verifies against the key.
 * Before Init every call does nothing.
 */
public class IabFacade {
    public static final String SKU_PREMIUM = "buy_vip";
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    static final int RC_REQUEST = 10001;
    private static Activity mActivity;
    private static IabFacadeListener mListener;
    private static String mKey;
    private static IInAppBillingService mService;
    /**
     * Set just before the store intent starts and cleared on its result, so a repeated or stray
     * result is ignored.
     */
    private static String mPendingSku;
    private static final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = IInAppBillingService.Stub.asInterface(binder);
            try {
                // Version 3, item type inapp and a null continuation token, so only the first page
                // of owned items is read.
                Bundle owned = mService.getPurchases(3, mActivity.getPackageName(), "inapp", null);
                List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The response code is checked before the list is touched, so a non-zero code
                // skips the loop and reports not owned. A null list with code 0 throws and reports
                // failed.
                for (int i = 0; owned.getInt("RESPONSE_CODE") == 0 && i < data.size(); i++) {
                    // The product id and the signature must both match; an owned item whose
                    // signature fails is treated as not owned.
                    if (SKU_PREMIUM.equals(new JSONObject(data.get(i)).optString("productId")) && verify(data.get(i), signatures.get(i))) {
                        mListener.OnIabAlreadPurched(SKU_PREMIUM);
                        return;
                    }
                }
                mListener.OnIabNotPurched(SKU_PREMIUM);
            } catch (Exception e) {
                mListener.OnIabFailed(SKU_PREMIUM);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public static void Init(Activity activity, IabFacadeListener listener, String base64Key) {
        mActivity = activity;
        mListener = listener;
        mKey = base64Key;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public static void purchasePermium() throws RemoteException, IntentSender.SendIntentException {
        purchaseEquip(SKU_PREMIUM);
    }

    /**
     * Starts the store's buy intent for sku; the listener hears OnIabFailed when the store refuses.
     */
    public static void purchaseEquip(String sku) throws RemoteException, IntentSender.SendIntentException {
        if (mService == null) {
            return;
        }
        // The developer payload is empty. The answer counts only when its code is 0 and it carries
        // the pending intent.
        Bundle buy = mService.getBuyIntent(3, mActivity.getPackageName(), sku, "inapp", "");
        PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
        if (buy.getInt("RESPONSE_CODE") != 0 || buyIntent == null) {
            mListener.OnIabFailed(sku);
            return;
        }
        mPendingSku = sku;
        // The store's answer reaches the activity's onActivityResult under RC_REQUEST, and the
        // activity has to pass it on here.
        mActivity.startIntentSenderForResult(buyIntent.getIntentSender(), RC_REQUEST, new Intent(), 0, 0, 0);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results from another activity, with another request code, or with no buy pending are
        // left alone.
        if (activity != mActivity || requestCode != RC_REQUEST || mPendingSku == null) {
            return;
        }
        String sku = mPendingSku;
        // Cleared before verifying, so one store result leads to exactly one listener call.
        mPendingSku = null;
        if (resultCode == Activity.RESULT_OK && data != null
                && verify(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
            mListener.OnIabSuccess(sku);
        } else {
            mListener.OnIabFailed(sku);
        }
    }

    public static void onDestroy() {
        if (mActivity != null) {
            mActivity.unbindService(mConnection);
        }
        mActivity = null;
        mListener = null;
        mService = null;
    }

    /**
     * True when signature is the key's SHA1withRSA signature of data; false on any error.
     */
    static boolean verify(String data, String signature) {
        try {
            // The key is decoded and parsed as an X.509 public key on every call. A bad key, or
            // data or a signature that cannot be read, ends in the catch and gives false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
