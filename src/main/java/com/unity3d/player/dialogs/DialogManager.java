/*
 * Creates the rating dialog and hands the cancel listener and the star listener to RateDialog; the
 * caller still has to show it.
 */
package com.unity3d.player.dialogs;

import android.content.Context;
import android.view.View;

import com.unity3d.player.rate.RatingListener;

/**
 * Builds the app's dialogs.
 */
public class DialogManager {
    public static RateDialog CreateRateDialog(Context context, View.OnClickListener clickListener, RatingListener ratingListener) {
        return new RateDialog(context, clickListener, ratingListener);
    }
}
