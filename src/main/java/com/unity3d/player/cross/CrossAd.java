package com.unity3d.player.cross;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnitySdkConstants;
import com.unity3d.player.aws.Utils;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.CacheCrossImagesEvent;
import com.unity3d.player.events.ShowBigEvent;
import com.unity3d.player.webimage.ImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.Collections;

import unity.template.R;

/**
 * Shows the stored cross-promotion ads of one activity: at start, as a big promotion when the
 * game asks for one (ShowBigEvent), and on exit. Each shows one ad picked by Dbutils.PickOneAds;
 * a tap on it opens the ad and marks it clicked.
 */
public class CrossAd {
    private Activity mActivity;

    public void Init(Activity activity) {
        mActivity = activity;
        EventBus.getDefault().register(this);
    }

    public void ShowStart() {
        show(android.R.style.Theme_DeviceDefault_Dialog, false);
    }

    /**
     * Shows an ad with a quit button that finishes the activity; false when there is no ad.
     */
    public boolean ShowExit() {
        return show(android.R.style.Theme_DeviceDefault_Dialog, true);
    }

    /**
     * The big promotion, answered only while this CrossAd's activity is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowBigEvent event) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            EventBus.getDefault().unregister(this);
        } else {
            show(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen, false);
        }
    }

    private boolean show(int theme, boolean exit) {
        final AdsDb ad = Dbutils.PickOneAds(mActivity, true);
        if (ad == null) {
            return false;
        }
        final Dialog dialog = new Dialog(mActivity, theme);
        dialog.setContentView(R.layout.cross_ad);
        ((TextView) dialog.findViewById(R.id.cross_title)).setText(ad.getAdtitle());
        ((TextView) dialog.findViewById(R.id.cross_content)).setText(ad.getAdcontent());
        File image = ImageUtils.getCacheFile(mActivity, ad.getBigUrl());
        if (image.exists()) {
            ((ImageView) dialog.findViewById(R.id.cross_image)).setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        } else {
            EventBus.getDefault().post(new CacheCrossImagesEvent(Collections.singletonList(ad.getBigUrl())));
        }
        dialog.findViewById(R.id.cross_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.OpenUrl(mActivity, ad.getIsEc() ? UnitySdkConstants.GP_URL + ad.getAdurl() : ad.getAdurl());
                ad.setIsClicked(true);
                Dbutils.SaveAdsDb(mActivity, ad);
                EventBus.getDefault().post(new AnalyticsEvent("cross_click", ad.getAdid()));
                dialog.dismiss();
            }
        });
        View quit = dialog.findViewById(R.id.cross_quit);
        quit.setVisibility(exit ? View.VISIBLE : View.GONE);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mActivity.finish();
            }
        });
        dialog.show();
        return true;
    }
}
