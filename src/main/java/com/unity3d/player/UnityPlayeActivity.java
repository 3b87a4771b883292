/*
 * Hosts the Unity player and wires AWS services, in-app billing, cross-promotion ads and a rate
 * prompt around it through EventBus. onCreate initializes the AWS holders, swallowing any
 * exception so startup continues. It then sets up CrossAd and IabFacade, keeps the screen on,
 * registers this activity on the default bus and posts the startup events. Back presses and
 * QuitEvent both go through QuitRate, which keeps showing the rate dialog until the stored record
 * is marked rated, and after that offers the CrossAd exit ad or finishes. Successful purchase
 * callbacks from IabFacade are reported to Unity through UnityUtils.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.unity3d.player.IAP.IabFacade;
import com.unity3d.player.IAP.IabFacadeListener;
import com.unity3d.player.aws.AwsAnalyticsHolder;
import com.unity3d.player.aws.AwsNotificationHolder;
import com.unity3d.player.aws.AwsPinpointHolder;
import com.unity3d.player.aws.Utils;
import com.unity3d.player.cross.CrossAd;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.db.bean.RateDb;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.dialogs.RateDialog;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.QuitEvent;
import com.unity3d.player.events.RequestAwsEvent;
import com.unity3d.player.events.RequestStartupEvent;
import com.unity3d.player.events.ShowRateEvent;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public class UnityPlayeActivity extends UnityPlayerActivity implements View.OnClickListener, RatingListener, IabFacadeListener {
    private Dialog promote;
    /**
     * Built lazily by the first ShowRateEvent and reused after that; onDestroy clears it.
     */
    RateDialog mRateDialog = null;
    AdsDb mShowAds = null;
    /**
     * Created in onCreate; QuitRate and ShowPromoteAd dereference it, so neither may run before
     * onCreate.
     */
    private CrossAd mCrossAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // Stores this activity in UnityUtils so CallPayment and OnPayment have an activity to
            // work with.
            UnityUtils.InitActivity(this);
            try {
                AwsPinpointHolder.GetInstacne().Init(this);
                AwsAnalyticsHolder.GetInstance().Init(this);
                String gcmSenderId = ((UnityApplication) getApplicationContext()).GetGcmSenderId();
                AwsNotificationHolder.GetInstance().Init(this, gcmSenderId);
                AWSMobileClient.getInstance().initialize(this).execute();
            } catch (Exception e) {
            }
            mCrossAd = new CrossAd();
            mCrossAd.Init(this);
            IabFacade.Init(this, this, ((UnityApplication) getApplicationContext()).GetIAPKey());
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Registering before the posts below means this activity's subscriber methods receive
            // events from here on; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) getApplicationContext(), (UnityApplication) getApplicationContext()));

        // The value is the current time in milliseconds, written as a decimal string.
        EventBus.getDefault().post(new AnalyticsEvent("open_app", "" + System.currentTimeMillis()));
    }

    @Override
    public void OnIabSuccess(String sku) {
        // Reports PAYMENT_SUCCESS (1), so Unity receives "1,<sku>"; an already-owned item is
        // reported the same way, while the not-purchased and failed callbacks send nothing.
        Log.e("IAP", "OnIabSuccess");
        UnityUtils.OnPayment(UnitySdkConstants.PAYMENT_SUCCESS, sku);
    }

    @Override
    public void OnIabAlreadPurched(String sku) {
        UnityUtils.OnPayment(UnitySdkConstants.PAYMENT_SUCCESS, sku);
    }

    @Override
    public void OnIabNotPurched(String sku) {

    }

    @Override
    public void OnIabFailed(String sku) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes last so the bus stops delivering events to this destroyed activity.
        EventBus.getDefault().post(new AnalyticsEvent("close_app", "" + System.currentTimeMillis()));
        IabFacade.onDestroy();
        mRateDialog = null;
        EventBus.getDefault().unregister(this);
    }

    public void QuitRate() {
        // With no stored rate record nothing happens. If the record is unrated, the quit counter
        // is bumped and saved (a count of 2 becomes 3) and the dialog is requested again. If it is
        // rated, the exit ad is tried, and the activity finishes only when ShowExit returns false.
        RateDb rateDb = Dbutils.GetRateDb(this);
        if (rateDb != null) {
            if (rateDb.getMIsRated() == false) {
                rateDb.setMQuitTimes(rateDb.getMQuitTimes() + 1);
                Dbutils.SaveRateDb(this, rateDb);
                if (rateDb.getMQuitTimes() >= 0) {
                    EventBus.getDefault().post(new ShowRateEvent());
                }
            } else if (!mCrossAd.ShowExit()) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never closes the activity directly; closing happens
        // only through QuitRate.
        QuitRate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed only to IabFacade, which handles the billing side of the flow.
        IabFacade.onActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestStartupEvent event) {
        {
            // The picked record goes to ShowPromoteAd, which shows CrossAd's start ad.
            AdsDb adsDb = Dbutils.PickOneAds(this, false);
            ShowPromoteAd(adsDb);
        }

        if (event.isShowMore) {
            // Asks Unity to display its button.
            UnityUtils.OnButtonDisplay(this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        QuitRate();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ShowRateEvent event) {
        // BACKGROUND delivery can run off the main thread, so creating and showing the dialog is
        // moved back onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRateDialog == null) {
                    mRateDialog = DialogManager.CreateRateDialog(UnityPlayeActivity.this, UnityPlayeActivity.this, UnityPlayeActivity.this);
                }
                mRateDialog.show();
            }
        });
    }

    protected void ShowPromoteAd(final AdsDb adsDb) {
        this.mCrossAd.ShowStart();
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses. The record stays unrated, so the next QuitRate bumps the count
        // and shows the dialog again.
        if (view.getId() == R.id.rate_cancel) {
            EventBus.getDefault().post(new AnalyticsEvent("rate", "cancel"));
            mRateDialog.dismiss();
        } else if (view.getId() == R.id.rate_content_stars) {
        }
    }

    @Override
    public void onRatePicked(ProperRatingBar properRatingBar) {
        // Four or five stars open the store.
        if (properRatingBar.getRating() >= 4) {
            Utils.Rate(this);
        }
        // Any rating marks the record rated, including one that skips the store (for example 2
        // stars), so later back presses go to the exit ad or finish instead.
        RateDb rateDb = Dbutils.GetRateDb(this);
        rateDb.setMIsRated(true);
        Dbutils.SaveRateDb(this, rateDb);
        mRateDialog.dismiss();
    }
}
