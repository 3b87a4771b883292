package com.unity3d.player.rate;

/**
 * Hears a pick on a ProperRatingBar.
 */
public interface RatingListener {
    void onRatePicked(ProperRatingBar properRatingBar);
}
