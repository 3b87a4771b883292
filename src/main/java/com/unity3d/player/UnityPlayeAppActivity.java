/*
 * Plays the startup, cross-promotion and rate-prompt role on a plain AppCompatActivity without the
 * Unity player. onCreate initializes the AWS holders with exceptions ignored, sets up CrossAd,
 * keeps the screen on and registers on the default EventBus. It then posts RequestAwsEvent and an
 * "activity" analytics event. Activity results and destroy are forwarded to IabFacade. Back
 * presses and QuitEvent run QuitRate, and a ShowCrossEvent shows the CrossAd start ad.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.unity3d.player.IAP.IabFacade;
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
import com.unity3d.player.events.ShowCrossEvent;
import com.unity3d.player.events.ShowRateEvent;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public class UnityPlayeAppActivity extends AppCompatActivity implements View.OnClickListener, RatingListener {
    private Dialog promote;
    /**
     * Created on the first ShowRateEvent, reused afterwards and cleared in onDestroy.
     */
    RateDialog mRateDialog = null;
    AdsDb mShowAds = null;
    /**
     * Set in onCreate; QuitRate and both start-ad paths dereference it.
     */
    private CrossAd mCrossAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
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
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Registering before the posts below lets this activity's subscribers receive events
            // from then on; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }

        EventBus.getDefault().post(new RequestAwsEvent((UnityApplication) getApplicationContext(), (UnityApplication) getApplicationContext()));
        // The value is the simple class name, "UnityPlayeAppActivity".
        EventBus.getDefault().post(new AnalyticsEvent("activity", UnityPlayeAppActivity.class.getSimpleName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IabFacade.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRateDialog = null;
        IabFacade.onDestroy();
        // Unregistering stops delivery of events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void QuitRate() {
        // A missing record does nothing. An unrated record has its quit count bumped and saved (2
        // becomes 3) and the dialog requested again. A rated record tries the exit ad and finishes
        // only if ShowExit returns false.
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
        // Without a call to super the back key never closes the activity directly; only QuitRate
        // can finish it.
        QuitRate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowCrossEvent event) {
        mCrossAd.ShowStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitEvent event) {
        QuitRate();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ShowRateEvent event) {
        // A BACKGROUND subscriber may run off the main thread, so dialog work is posted back to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRateDialog == null) {
                    mRateDialog = DialogManager.CreateRateDialog(UnityPlayeAppActivity.this, UnityPlayeAppActivity.this, UnityPlayeAppActivity.this);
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
        // Dismissing leaves the record unrated, so the next quit shows the dialog again.
        if (view.getId() == R.id.rate_cancel) {
            EventBus.getDefault().post(new AnalyticsEvent("rate", "cancel"));
            mRateDialog.dismiss();
        } else if (view.getId() == R.id.rate_content_stars) {
        }
    }

    @Override
    public void onRatePicked(ProperRatingBar properRatingBar) {
        // The star count is logged, then 4 or more opens the store.
        int rateV = properRatingBar.getRating();
        EventBus.getDefault().post(new AnalyticsEvent("ret_star", "" + rateV));
        if (rateV >= 4) {
            Utils.Rate(this);
        }
        // A rating of 3, for example, is logged as "3" and skips the store, but the record is
        // still marked rated, so later quits go to the exit ad or finish.
        RateDb rateDb = Dbutils.GetRateDb(this);
        rateDb.setMIsRated(true);
        Dbutils.SaveRateDb(this, rateDb);
        mRateDialog.dismiss();
    }
}
