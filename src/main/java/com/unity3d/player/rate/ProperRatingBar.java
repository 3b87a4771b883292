/*
 * A LinearLayout that holds five ImageView stars. A tap stores its star count, redraws every star
 * as on or off, and then passes the bar to the listener so it can read getRating.
 */
package com.unity3d.player.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unity.template.R;

/**
 * A row of five tappable stars. A tap on the n-th star picks n stars and tells the listener.
 */
public class ProperRatingBar extends LinearLayout {
    private static final int STARS = 5;
    /**
     * 0 means nothing has been picked; after any tap the value is between 1 and 5.
     */
    private int mRating = 0;
    private RatingListener mListener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STARS; i++) {
            // Each click listener keeps its own count, so tapping the third star (i = 2) sets 3.
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRating = stars;
                    showRating();
                    if (mListener != null) {
                        mListener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
            addView(star);
        }
        // Draws all stars off before any tap.
        showRating();
    }

    private void showRating() {
        // Expects the first five children to be the stars. Children 0 to mRating - 1 are lit, so
        // rating 3 lights indices 0, 1 and 2.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mRating ? R.drawable.star_on : R.drawable.star_off);
        }
    }

    public int getRating() {
        return mRating;
    }

    public void setListener(RatingListener listener) {
        mListener = listener;
    }
}
