package com.unity3d.player;

import android.app.Dialog;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.unity3d.player.events.RequestStartupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unity.template.R;

/**
 * Starts the app as a device would, with Robolectric as its host: Android creates
 * UnityExtApplication from the manifest and starts the launcher activity UnityPlayeActivity, with
 * the unpaid store bound. Once the cross-promotion request has ended it prints what reached
 * UnityPlayer.UnitySendMessage and which dialog is showing. Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private volatile boolean mRequestEnded;

    @Subscribe
    public void onMessageEvent(RequestStartupEvent event) {
        mRequestEnded = true;
    }

    @Test
    public void start() throws Exception {
        Device.bindStore(new UnpaidBillingService());
        EventBus.getDefault().register(this);
        Robolectric.buildActivity(UnityPlayeActivity.class).setup();
        System.out.println("UnityPlayeActivity started; cross-promotion endpoint: " + System.getProperty("lambda.endpoint", "AWS Lambda"));
        Device.waitFor(() -> mRequestEnded);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("UnityPlayer.UnitySendMessage: " + item.msg);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.cross_title);
        System.out.println(dialog == null || !dialog.isShowing() ? "No dialog is showing"
                : "Showing " + dialog.getClass().getSimpleName() + (title == null ? "" : " of the ad \"" + title.getText() + "\""));
    }
}
