package com.unity3d.player.events;

/**
 * Asks the live activity's CrossAd for its big promotion.
 */
public class ShowBigEvent {
}
