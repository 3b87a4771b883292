package com.unity3d.player.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import unity.template.R;

/**
 * Asks for a rating: the click listener gets the cancel button, the rating listener the stars.
 */
public class RateDialog extends Dialog {
    public RateDialog(Context context, View.OnClickListener clickListener, RatingListener ratingListener) {
        super(context);
        setTitle(R.string.app_name);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.rate_cancel).setOnClickListener(clickListener);
        ((ProperRatingBar) findViewById(R.id.rate_content_stars)).setListener(ratingListener);
    }
}
